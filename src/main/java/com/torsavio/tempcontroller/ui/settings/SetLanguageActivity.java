/*
 * Lets the user pick the app language from a wheel of eight entries and apply it locally. initData
 * builds the list, maps the current language tag to a wheel index and shows that entry. The wheel
 * listener updates positionSelect and the label when a scroll ends. save maps positionSelect back
 * to a tag and applies it. The finish override opens MainActivity before closing, so Cancel or any
 * other finish goes through it.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.ui.MainActivity;
import com.torsavio.tempcontroller.util.SettingsUtil;
import com.torsavio.tempcontroller.util.ToastUtils;
import com.torsavio.tempcontroller.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SetLanguageActivity extends BaseActivity {
    @Bind(R.id.btnSave) Button btnSave;
    @Bind(R.id.btnCancel) Button btnCancel;
    @Bind(R.id.tvItemSelected) TextView tvItemSelected;
    @Bind(R.id.pickerDays) WheelView pickerDays;
    /**
     * The order of these entries is tied to the index numbers in both the tag lookup in initData
     * and the switch in save. Reordering the strings means changing all three places.
     */
    private List<String> items;
    /**
     * Index into items of the current choice, set only to values 0 through 7 here.
     */
    private int positionSelect;
    /**
     * Read from the extra and only passed on to MainActivity in finish.
     */
    private String a_id;
    private String itemDefault;

    public static void startActivity(Activity activity, String a_id, int requestCode) {
        Intent intent = new Intent(activity, SetLanguageActivity.class);
        intent.putExtra("a_id", a_id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutID() {
        return R.layout.set_activity_language;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        a_id = getIntent().getStringExtra("a_id");
        items = new ArrayList<>();
        items.add(getString(R.string.language_1));
        items.add(getString(R.string.language_2));
        items.add(getString(R.string.language_3));
        items.add(getString(R.string.language_4));
        items.add(getString(R.string.language_5));
        items.add(getString(R.string.language_6));
        items.add(getString(R.string.language_7));
        items.add(getString(R.string.language_8));

        pickerDays.setData(items);
        pickerDays.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(final int index, final String text) {
                // Posted so the field and label change on the UI thread's queue after the wheel's
                // scroll callback returns.
                pickerDays.post(new Runnable() {
                    @Override
                    public void run() {
                        positionSelect = index;
                        tvItemSelected.setText(text);
                    }
                });
            }

            @Override
            public void selecting(int index, String text) {

            }
        });


        // Calling equals on the literal returns false for a null tag, so an unknown or missing tag
        // falls through to index 0.
        if ("hu".equals(SettingsUtil.getLanguageTag())) {
            positionSelect = 7;
        } else if ("pl".equals(SettingsUtil.getLanguageTag())) {
            positionSelect = 6;
        } else if ("it".equals(SettingsUtil.getLanguageTag())) {
            positionSelect = 5;
        } else if ("fr".equals(SettingsUtil.getLanguageTag())) {
            positionSelect = 4;
        } else if ("de".equals(SettingsUtil.getLanguageTag())) {
            positionSelect = 3;
        } else if ("cs".equals(SettingsUtil.getLanguageTag())) {
            positionSelect = 2;
        } else if ("ru".equals(SettingsUtil.getLanguageTag())) {
            positionSelect = 1;
        } else {
            positionSelect = 0;
        }

        // For example, tag "de" gives index 3, so the label and the wheel start on the fourth
        // entry.
        itemDefault = items.get(positionSelect);
        tvItemSelected.setText(itemDefault);
        pickerDays.setDefault(positionSelect);
    }

    @Override
    protected void setActionBarDetail() {
        tvTitle.setText(R.string.title_language);
    }

    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                save();
                break;
            case R.id.btnCancel:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Runs on every finish, including after Cancel, and forwards a_id with request code 0.
        MainActivity.startActivity(activity, a_id, 0);
        super.finish();
    }

    private void save() {
        String lang = "en";


        // Mirrors the tag lookup in initData: index 3 gives "de", and 0 or any unlisted index
        // gives "en".
        switch (positionSelect) {
            case 1:
                lang = "ru";
                break;
            case 0:
            default:
                lang = "en";
                break;
            case 2:
                lang = "cs";
                break;
            case 3:
                lang = "de";
                break;
            case 4:
                lang = "fr";
                break;
            case 5:
                lang = "it";
                break;
            case 6:
                lang = "pl";
                break;
            case 7:
                lang = "hu";
                break;
        }
        // Applies the language but does not finish, so the screen stays open after the success
        // toast.
        saveLanguage(mContext, lang);
        SettingsUtil.updateLanguage(activity,lang);
        ToastUtils.show(mContext, R.string.toast_save_succ);
    }
}
