/*
 * Turns app actions into form POSTs to the thermostat server. Each public method fills a
 * RequestParams form from its string arguments, posts it through the shared NetHttpClient to one
 * Constants URL, and passes the reply to a MyResponse built with the caller's callback. Each
 * MyResponse subclass overrides getContent to shape the reply for that callback: Gson maps it to a
 * bean or a typed list, toString passes it on as text, or null is returned without reading it. The
 * Context given to the constructor is kept and handed to every MyResponse. No method returns data
 * directly, so results reach the caller only through its RequestCallBack.
 */
package com.torsavio.tempcontroller.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.torsavio.tempcontroller.bean.DeviceBean;
import com.torsavio.tempcontroller.bean.DeviceDetail;
import com.torsavio.tempcontroller.bean.DeviceLocationBean;
import com.torsavio.tempcontroller.bean.DeviceTypeBean;
import com.torsavio.tempcontroller.bean.HomeBean;
import com.torsavio.tempcontroller.bean.IndexData;
import com.torsavio.tempcontroller.bean.ResultGEO;
import com.torsavio.tempcontroller.bean.ResultHWProgramModel;
import com.torsavio.tempcontroller.bean.ResultHoliday;
import com.torsavio.tempcontroller.bean.ResultLeavingTime;
import com.torsavio.tempcontroller.bean.ResultProgramModel;
import com.torsavio.tempcontroller.bean.ResultTempModel;
import com.torsavio.tempcontroller.bean.ResultTimeZone;
import com.torsavio.tempcontroller.bean.User;
import com.torsavio.tempcontroller.config.Constants;
import com.torsavio.tempcontroller.http.MyResponse;
import com.torsavio.tempcontroller.http.NetHttpClient;
import com.torsavio.tempcontroller.http.RequestCallBack;
import com.torsavio.tempcontroller.util.LogOut;

import java.util.List;

public class ServerDao {
    /**
     * Set once by the constructor and never reassigned. It is passed as the first argument to
     * every MyResponse created below, so each reply handler works with the same Context the caller
     * supplied.
     */
    private Context context;
    /**
     * One client per ServerDao, built with Constants.HOST. Every request method posts through this
     * same instance, giving only a URL constant and a form, so all calls on one ServerDao share
     * the host chosen here.
     */
    private NetHttpClient client;

    public ServerDao(Context context) {
        this.context = context;
        // The client exists only after construction, so a ServerDao must be created before any
        // request method is called. The context is handed to NetHttpClient as received, with no
        // null check in this class.
        client = new NetHttpClient(context, Constants.HOST);
    }

    /**
     * 注册
     *
     * @param name
     * @param pwd
     * @param language
     * @param lat
     * @param lon
     */
    public void doRegister(String name, String pwd, String language, String lat, String lon, RequestCallBack<String> callback) {
        // A new form is built for each call, so nothing from an earlier request carries over; the
        // same holds for every method below.
        RequestParams params = new RequestParams();
        params.put("name", name);
        // nick is not taken from any argument; every registration sends the same fixed value for
        // it.
        params.put("nick", "");
        params.put("password", pwd);
        params.put("language", language);
        // Coordinates go out under the keys lat and lon here. addHome, editAddress, getIndexData
        // and sendPosition send the longitude under the key long instead, so the two spellings
        // must not be unified without matching the server.
        params.put("lat", lat);
        params.put("lon", lon);
        // The flag triple (true, false, false) is the one most methods in this class pass.
        // delAddress, getIndexData and editAddress pass other combinations, and MyResponse alone
        // decides what the flags change.
        client.post(Constants.URL_REGISTER, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {

                    // The reply is passed on as its own toString text, unparsed. If jsonObject is
                    // null, toString throws, the catch logs the exception under the method's name,
                    // and getContent returns null.
                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("doRegister", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 登陆
     *
     * @param name
     * @param pwd
     * @param language
     */
    public void doLogin(String name, String pwd, String language, RequestCallBack<User> callback) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("password", pwd);
        params.put("language", language);
        // Unlike registration, login expects a structured reply, so the handler type is
        // MyResponse<User> and the callback receives a parsed object rather than text.
        client.post(Constants.URL_LOGIN, params, new MyResponse<User>(context, callback, true, false, false) {

            @Override
            public User getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    // Gson maps the reply's JSON fields onto User by name. Malformed JSON makes
                    // fromJson throw; the catch turns that into a logged error and a null result,
                    // so a bad reply never raises out of getContent.
                    return new Gson().fromJson(json, User.class);
                } catch (Exception e) {
                    LogOut.e("doLogin", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 忘记密码
     *
     * @param name
     * @param callback
     */
    public void forgetPassword(String name, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        // Only the account name is sent. No password or language goes with this request, unlike
        // doLogin.
        params.put("name", name);
        client.post(Constants.URL_FORGET_PASSWORD, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {
                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("forgetPassword", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 设置请假时间
     *
     * @param a_id       地址id
     * @param eq_id      设备id
     * @param leave_days
     * @param callback
     */
    public void setLeavingTime(String a_id, String eq_id, String leave_days, RequestCallBack<String> callback) {
        // Values are sent exactly as given, with no range or format check in this class.
        // leave_days must therefore already be a string in whatever form the server accepts; the
        // same holds for every setter below.
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        params.put("eq_id", eq_id);
        params.put("leave_days", leave_days);
        // Both the address id and the device id are sent here, whereas getLeavingTime reads the
        // value back with only a_id.
        client.post(Constants.URL_edit_leave_days, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {
                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("setLeavingTime", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 优化启动
     *
     * @param eq_id     设备id
     * @param optimized
     * @param callback
     */
    public void setOptimized(String eq_id, String optimized, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("eq_id", eq_id);
        params.put("optimized", optimized);
        client.post(Constants.URL_optimized, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                // The response body is never read; getContent returns null for every reply, so the
                // callback gets no content from this call.
                return null;
            }
        });
    }

    /**
     * 设置假期
     *
     * @param a_id              地址id
     * @param holiday           开启状态
     * @param holiday_startime  开始时间
     * @param holiday_endtime   结束时间
     * @param callback
     */
    public void setHoliday(String a_id, String holiday, String holiday_startime, String holiday_endtime, RequestCallBack<String> callback) {
        // The on/off flag and both bounds travel together in one form. This method does not check
        // that holiday_startime precedes holiday_endtime.
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        params.put("holiday", holiday);
        params.put("holiday_startime", holiday_startime);
        params.put("holiday_endtime", holiday_endtime);
        // This is the address-level holiday setting. doOnHoliday also sends a key named holiday,
        // but only with a device id and to a different URL.
        client.post(Constants.URL_edit_holiday, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {
                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("setHoliday", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 设置温标
     *
     * @param a_id        地址id
     * @param temper_type 温度类型
     * @param callback
     */
    public void setTempStandard(String a_id, String temper_type, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        params.put("temper_type", temper_type);
        // The value written here is read back by getTempStandard, which parses the reply into
        // ResultTempModel.
        client.post(Constants.URL_edit_temper_type, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {
                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("setTempStandard", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 设置程序模式
     *
     * @param a_id         地址id
     * @param eq_id        设备id
     * @param program_mode 模式类型
     * @param content      参数
     * @param callback
     */
    public void setProgramModel(String a_id, String eq_id, String program_mode, String content, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        params.put("eq_id", eq_id);
        params.put("program_mode", program_mode);
        // content is forwarded as one opaque string. Any structure inside it, such as a schedule,
        // must be serialised by the caller before this call.
        params.put("content", content);
        // setHWProgramModel takes the same four arguments with the same keys but posts to
        // URL_hw_program_mode, so picking the method picks the endpoint.
        client.post(Constants.URL_program_mode, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {

                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("setProgramModel", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 设置时区
     *
     * @param a_id      地址id
     * @param time_zone 时区
     * @param callback
     */
    public void setTimeZone(String a_id, String time_zone, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        params.put("time_zone", time_zone);
        // Read back by getTimeZone, which parses the reply into ResultTimeZone.
        client.post(Constants.URL_edit_time_zone, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {

                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("setTimeZone", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 设置地理围栏
     *
     * @param a_id           地址id
     * @param leaves         开关
     * @param leave_content  离开时内容
     * @param return_content 返回时内容
     * @param callback
     */
    public void setGEO(String a_id, String leaves, String leave_content, String return_content, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        // leaves holds the switch state, while leave_content and return_content carry the actions
        // for leaving and returning; all three are sent on every call, so a caller changing one
        // must still supply the other two.
        params.put("leaves", leaves);
        params.put("leave_content", leave_content);
        params.put("return_content", return_content);
        client.post(Constants.URL_edit_geo, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {

                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("setGEO", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 设置参数
     *
     * @param a_id                   地址id
     * @param eq_id                  设备id
     * @param program_mode           模式类型
     * @param antifreeze             防冻温度
     * @param delay_time             延时时间
     * @param temperature_difference 温度差
     * @param holding_temperature
     * @param holding_time
     * @param keyboards
     * @param keyboards_pass
     * @param standbys
     * @param pattern
     * @param callback
     */
    public void setParams(String a_id, String eq_id, String program_mode, String antifreeze, String delay_time, String temperature_difference, String holding_temperature, String holding_time,
                          String keyboards, String keyboards_pass, String standbys, String pattern, RequestCallBack<String> callback) {
        // All twelve arguments go into one form, each under a key equal to its parameter name.
        // Every field is sent on each call even when only one setting changes.
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        params.put("eq_id", eq_id);
        params.put("program_mode", program_mode);
        params.put("antifreeze", antifreeze);
        params.put("delay_time", delay_time);
        params.put("temperature_difference", temperature_difference);
        params.put("holding_temperature", holding_temperature);
        params.put("holding_time", holding_time);
        params.put("keyboards", keyboards);
        params.put("keyboards_pass", keyboards_pass);
        params.put("standbys", standbys);
        params.put("pattern", pattern);
        // Note that program_mode and pattern both appear here, while setProgramModel and
        // modifyWorkModel each send one of them on its own.
        client.post(Constants.URL_parameter, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {

                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("setParams", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 设备列表
     *
     * @param u_id
     * @param a_id        地址id
     * @param callback
     */
    public void getDeviceList(String u_id, String a_id, RequestCallBack<List<DeviceBean>> callback) {
        RequestParams params = new RequestParams();
        // The list is scoped by both the user id and the address id.
        params.put("u_id", u_id);
        params.put("a_id", a_id);
        client.post(Constants.URL_device_list, params, new MyResponse<List<DeviceBean>>(context, callback, true, false, false) {

            @Override
            public List<DeviceBean> getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    // The anonymous TypeToken subclass keeps the generic List<DeviceBean> type at
                    // runtime. Gson needs that type to build DeviceBean elements; with a raw List
                    // it would produce generic maps instead. A JSON array of three objects becomes
                    // a list of three DeviceBean in the same order.
                    return new Gson().fromJson(json, new TypeToken<List<DeviceBean>>() {
                    }.getType());
                } catch (Exception e) {
                    LogOut.e("getDeviceList", e.toString());
                    return null;
                }


            }
        });
    }


    /**
     * 设备类型列表
     *
     * @param callback
     */
    public void getDeviceTypeList(RequestCallBack<List<DeviceTypeBean>> callback) {
        // The form has no fields; the endpoint alone identifies the request.
        RequestParams params = new RequestParams();
        client.post(Constants.URL_device_type_list, params, new MyResponse<List<DeviceTypeBean>>(context, callback, true, false, false) {

            @Override
            public List<DeviceTypeBean> getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    // Parsed the same way as getDeviceList, with the element type DeviceTypeBean
                    // captured by its own TypeToken.
                    return new Gson().fromJson(json, new TypeToken<List<DeviceTypeBean>>() {
                    }.getType());
                } catch (Exception e) {
                    LogOut.e("getDeviceTypeList", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 所处地类型
     *
     * @param callback
     */
    public void getHomeTypeList(RequestCallBack<List<DeviceLocationBean>> callback) {
        // Like getDeviceTypeList this posts an empty form. The elements are parsed as
        // DeviceLocationBean.
        RequestParams params = new RequestParams();
        client.post(Constants.URL_home_type_list, params, new MyResponse<List<DeviceLocationBean>>(context, callback, true, false, false) {

            @Override
            public List<DeviceLocationBean> getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    // A reply that is not a JSON array of DeviceLocationBean-shaped objects makes
                    // fromJson throw; the catch logs it and returns null, not an empty list, so
                    // callers must handle null.
                    return new Gson().fromJson(json, new TypeToken<List<DeviceLocationBean>>() {
                    }.getType());
                } catch (Exception e) {
                    LogOut.e("getHomeTypeList", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 添加设备
     *
     * @param u_id        用户id
     * @param a_id        地址id
     * @param de_id       设备类型id
     * @param home_id     所在地类型id
     * @param name        设备命名
     * @param mac_id      设备id
     * @param callback
     */
    public void addDevice(String u_id, String a_id, String de_id, String home_id, String name, String mac_id, RequestCallBack<String> callback) {
        // Six identifiers are sent, covering owner, address, device type, location type, display
        // name and hardware id, keyed as their parameter names.
        RequestParams params = new RequestParams();
        params.put("u_id", u_id);
        params.put("a_id", a_id);
        params.put("de_id", de_id);
        params.put("home_id", home_id);
        params.put("name", name);
        params.put("mac_id", mac_id);
        client.post(Constants.URL_device_add, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                // As with the other add and delete calls, the body is not parsed; getContent
                // returns null for every reply.
                return null;
            }
        });
    }

    /**
     * 删除设备
     *
     * @param u_id        用户id
     * @param eq_id       与mac以“-”连接后作为设备id发送
     * @param mac
     * @param callback
     */
    public void delDevice(String u_id, String eq_id, String mac, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("u_id", u_id);
        // The device is identified by one combined value, eq_id joined to mac with a hyphen. For
        // example eq_id 12 and mac AB send eq_id as 12-AB. A null mac is concatenated as the text
        // null.
        params.put("eq_id", eq_id + "-" + mac);
        client.post(Constants.URL_device_del, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                return null;
            }
        });
    }


    /**
     * 获取地址列表
     *
     * @param u_id     用户id
     * @param callback
     */
    public void getHomeList(String u_id, RequestCallBack<List<HomeBean>> callback) {
        RequestParams params = new RequestParams();
        params.put("u_id", u_id);
        // Only the user id is sent; every address of that user comes back in one list.
        client.post(Constants.URL_address, params, new MyResponse<List<HomeBean>>(context, callback, true, false, false) {

            @Override
            public List<HomeBean> getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    // An empty JSON array yields an empty list. A parse failure yields null, so
                    // callers see two different results for no addresses and a bad reply.
                    return new Gson().fromJson(json, new TypeToken<List<HomeBean>>() {
                    }.getType());
                } catch (Exception e) {
                    LogOut.e("getHomeList", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 添加地址信息
     *
     * @param u_id     用户id
     * @param name     地址名称
     * @param lon      经度
     * @param lat      纬度
     * @param callback
     */
    public void addHome(String u_id, String name, String lon, String lat, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("u_id", u_id);
        params.put("name", name);
        // Longitude goes out under the key long here, while the parameter is named lon.
        params.put("long", lon);
        params.put("lat", lat);
        client.post(Constants.URL_address_add, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                // getContent returns null for every reply without reading it.
                return null;
            }
        });
    }

    /**
     * 编辑地址信息
     *
     * @param a_id     地址id
     * @param name     地址名称
     * @param lon      经度
     * @param lat      纬度
     * @param callback
     */
    public void editAddress(String a_id, String name, String lon, String lat, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        params.put("name", name);
        params.put("long", lon);
        params.put("lat", lat);
        // The last MyResponse flag is true here; no other method in this class passes true in that
        // position.
        client.post(Constants.URL_address_edit, params, new MyResponse<String>(context, callback, true, false, true) {

            @Override
            public String getContent(Object jsonObject) {
                return null;
            }
        });
    }

    /**
     * 删除地址信息
     *
     * @param a_id     地址id
     * @param callback
     */
    public void delAddress(String a_id, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        // The first MyResponse flag is false here, unlike most methods; getIndexData is the only
        // other call in this class passing false in that position.
        client.post(Constants.URL_address_del, params, new MyResponse<String>(context, callback, false, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                return null;
            }
        });
    }

    /**
     * 首页
     *
     * @param u_id     用户id
     * @param a_id     地址id
     * @param lon      经度
     * @param lat      纬度
     * @param callback
     */
    public void getIndexData(String u_id, String a_id, String lon, String lat, RequestCallBack<IndexData> callback) {
        RequestParams params = new RequestParams();
        // The home screen request sends user, address and both coordinates in one form, with the
        // longitude again under the key long.
        params.put("u_id", u_id);
        params.put("a_id", a_id);
        params.put("long", lon);
        params.put("lat", lat);
        client.post(Constants.URL_index, params, new MyResponse<IndexData>(context, callback, false, false, false) {

            @Override
            public IndexData getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    // The whole reply becomes a single IndexData. A failed parse logs under
                    // getIndexData and returns null.
                    return new Gson().fromJson(json, IndexData.class);
                } catch (Exception e) {
                    LogOut.e("getIndexData", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 发送位置信息
     *
     * @param u_id     用户id
     * @param a_id     地址id
     * @param lon      经度
     * @param lat      纬度
     * @param callback
     */
    public void sendPosition(String u_id, String a_id, String lon, String lat, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("u_id", u_id);
        params.put("a_id", a_id);
        // Same four keys as getIndexData, posted to URL_SEND_POSITION instead.
        params.put("long", lon);
        params.put("lat", lat);
        client.post(Constants.URL_SEND_POSITION, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                // json is declared before the try so the text can be returned after it; the result
                // matches the inline toString-and-return form the other methods use.
                String json = null;
                try {
                    json = jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("sendPosition", e.toString());
                    // A failed toString, for example on a null jsonObject, returns null here and
                    // skips the final return.
                    return null;
                }
                return json;
            }
        });
    }

    /**
     * 设备详情
     *
     * @param a_id     地址id
     * @param e_id     设备id
     * @param callback
     */
    public void getEqDetail(String a_id, String e_id, RequestCallBack<DeviceDetail> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        // The device id is sent under the key e_id, not eq_id as in the other device calls, so the
        // key must stay as written.
        params.put("e_id", e_id);
        client.post(Constants.URL_EQ_DETAIL, params, new MyResponse<DeviceDetail>(context, callback, true, false, false) {

            @Override
            public DeviceDetail getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    // The reply becomes one DeviceDetail; a failed parse logs and returns null.
                    return new Gson().fromJson(json, DeviceDetail.class);
                } catch (Exception e) {
                    LogOut.e("getEqDetail", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 修改工作模式
     *
     * @param eq_id     设备id
     * @param pattern   模式
     * @param callback
     */
    public void modifyWorkModel(String eq_id, String pattern, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("eq_id", eq_id);
        // pattern alone is sent here, without a_id; the mode change applies to the device
        // identified by eq_id.
        params.put("pattern", pattern);
        client.post(Constants.URL_MODIFY_MODE, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {
                    return jsonObject.toString();
                } catch (Exception e) {
                    // Errors are logged under the tag doModifyMode, not under the method's own
                    // name, which is worth knowing when searching logs.
                    LogOut.e("doModifyMode", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 节假日开关
     *
     * @param eq_id     设备id
     * @param state     节假日开关
     * @param callback
     */
    public void doOnHoliday(String eq_id, String state, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("eq_id", eq_id);
        // The state argument is sent under the key holiday. This device-level switch is separate
        // from setHoliday, which works on an address with start and end times.
        params.put("holiday", state);
        client.post(Constants.URL_ON_HOLIDAY, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {
                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("doOnHoliday", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 修改风速
     *
     * @param eq_id      设备id
     * @param wind_speed 风速
     * @param callback
     */
    public void doModifySpeed(String eq_id, String wind_speed, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("eq_id", eq_id);
        // The key is windspeed, one word, while the parameter is named wind_speed.
        params.put("windspeed", wind_speed);
        client.post(Constants.URL_MODIFY_SPEED, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {
                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("doModifySpeed", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 修改温度
     *
     * @param eq_id       设备id
     * @param temperature 所调温度
     * @param callback
     */
    public void doModifyTemp(String eq_id, String temperature, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("eq_id", eq_id);
        // The target temperature is sent as a string, unconverted. Whether it is read as Celsius
        // or Fahrenheit is not decided here; setTempStandard and getTempStandard deal with the
        // temperature scale.
        params.put("temperature", temperature);
        client.post(Constants.URL_MODIFY_TEMP, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {
                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("doModifyTemp", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 修改湿度
     *
     * @param eq_id    设备id
     * @param humidity 所调湿度
     * @param callback
     */
    public void doModifyHumi(String eq_id, String humidity, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("eq_id", eq_id);
        // Sent as given, with no check on range.
        params.put("humidity", humidity);
        client.post(Constants.URL_MODIFY_HUMI, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {
                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("doModifyHumi", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 开关
     *
     * @param eq_id     设备id
     * @param state     开关状态
     * @param callback
     */
    public void doSwitch(String eq_id, String state, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("eq_id", eq_id);
        // One call carries one target state under the key state; toggling needs the caller to know
        // the current state.
        params.put("state", state);
        client.post(Constants.URL_SWITCH, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {
                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("doSwitch", e.toString());
                    return null;
                }
            }
        });
    }


    /***
     * 获取地理围栏状态
     * @param a_id
     * @param callback
     */
    public void getGEO(String a_id,  RequestCallBack<ResultGEO> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        // Only a_id is sent, so the geofence status returned is per address and not per device.
        client.post(Constants.URL_get_geo, params, new MyResponse<ResultGEO>(context, callback, true, false, false) {

            @Override
            public ResultGEO getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    return new Gson().fromJson(json, ResultGEO.class);
                } catch (Exception e) {
                    // Errors are logged under the result type name ResultGEO rather than the
                    // method name; the getters below follow the same pattern.
                    LogOut.e("ResultGEO", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 地址内请假时间
     *
     * @param a_id
     * @param callback
     */
    public void getLeavingTime(String a_id, RequestCallBack<ResultLeavingTime> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        // Reads per address only, although setLeavingTime also sends eq_id.
        client.post(Constants.URL_get_leave_days, params, new MyResponse<ResultLeavingTime>(context, callback, true, false, false) {

            @Override
            public ResultLeavingTime getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    return new Gson().fromJson(json, ResultLeavingTime.class);
                } catch (Exception e) {
                    LogOut.e("ResultLeavingTime", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 获取温标
     *
     * @param a_id
     * @param callback
     */
    public void getTempStandard(String a_id, RequestCallBack<ResultTempModel> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        client.post(Constants.URL_get_temper_type, params, new MyResponse<ResultTempModel>(context, callback, true, false, false) {

            @Override
            public ResultTempModel getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    // The reply becomes one ResultTempModel; a bad reply gives null after logging.
                    return new Gson().fromJson(json, ResultTempModel.class);
                } catch (Exception e) {
                    LogOut.e("ResultTempModel", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     *  获取时区状态
     *
     * @param a_id
     * @param callback
     */
    public void getTimeZone(String a_id, RequestCallBack<ResultTimeZone> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        client.post(Constants.URL_get_time_zone, params, new MyResponse<ResultTimeZone>(context, callback, true, false, false) {

            @Override
            public ResultTimeZone getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    // Parsed into ResultTimeZone with the same null-on-failure rule.
                    return new Gson().fromJson(json, ResultTimeZone.class);
                } catch (Exception e) {
                    LogOut.e("ResultTimeZone", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     *  节假日
     *
     * @param a_id
     * @param callback
     */
    public void getHoliday(String a_id, RequestCallBack<ResultHoliday> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        // Reads the address-level holiday state written by setHoliday.
        client.post(Constants.URL_get_holiday, params, new MyResponse<ResultHoliday>(context, callback, true, false, false) {

            @Override
            public ResultHoliday getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    return new Gson().fromJson(json, ResultHoliday.class);
                } catch (Exception e) {
                    LogOut.e("ResultHoliday", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 程序模式
     *
     * @param a_id
     * @param eq_id
     * @param program_mode
     * @param callback
     */
    public void getProgramModel(String a_id, String eq_id, String program_mode, RequestCallBack<ResultProgramModel> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        params.put("eq_id", eq_id);
        // program_mode selects which stored mode the server returns for this device, so the same
        // address and device with a different mode gives a different result.
        params.put("program_mode", program_mode);
        client.post(Constants.URL_get_program_mode, params, new MyResponse<ResultProgramModel>(context, callback, true, false, false) {

            @Override
            public ResultProgramModel getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    // Parsed into ResultProgramModel; failures log under that tag and return null.
                    return new Gson().fromJson(json, ResultProgramModel.class);
                } catch (Exception e) {
                    LogOut.e("ResultProgramModel", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 程序模式
     *
     * @param a_id
     * @param eq_id
     * @param program_mode
     * @param content
     * @param callback
     */
    public void setHWProgramModel(String a_id, String eq_id, String program_mode, String content, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        params.put("eq_id", eq_id);
        params.put("program_mode", program_mode);
        params.put("content", content);
        // Same form as setProgramModel, sent to URL_hw_program_mode; the reply is passed back as
        // text.
        client.post(Constants.URL_hw_program_mode, params, new MyResponse<String>(context, callback, true, false, false) {

            @Override
            public String getContent(Object jsonObject) {
                try {
                    return jsonObject.toString();
                } catch (Exception e) {
                    LogOut.e("setHWProgramModel", e.toString());
                    return null;
                }
            }
        });
    }

    /**
     * 程序模式
     *
     * @param a_id
     * @param eq_id
     * @param program_mode
     * @param callback
     */
    public void getHWProgramModel(String a_id, String eq_id, String program_mode, RequestCallBack<ResultHWProgramModel> callback) {
        RequestParams params = new RequestParams();
        params.put("a_id", a_id);
        params.put("eq_id", eq_id);
        params.put("program_mode", program_mode);
        // Matches getProgramModel in form fields, but uses URL_get_hw_program_mode and parses into
        // ResultHWProgramModel.
        client.post(Constants.URL_get_hw_program_mode, params, new MyResponse<ResultHWProgramModel>(context, callback, true, false, false) {

            @Override
            public ResultHWProgramModel getContent(Object jsonObject) {
                try {
                    String json = jsonObject.toString();
                    return new Gson().fromJson(json, ResultHWProgramModel.class);
                } catch (Exception e) {
                    // The log tag is ResultProgramModel, the same tag getProgramModel uses, so log
                    // lines from the two methods share one tag.
                    LogOut.e("ResultProgramModel", e.toString());
                    return null;
                }
            }
        });
    }


}
