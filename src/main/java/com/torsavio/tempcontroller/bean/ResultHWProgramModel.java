/*
 * Holds one hw value and a program_mode for an e_id and an a_id. Unlike the other result classes,
 * its fields are private with a getter and a setter each, so all access goes through those
 * accessors, and it is not Serializable.
 */
package com.torsavio.tempcontroller.bean;

public class ResultHWProgramModel{

    private String e_id;
    private String a_id;
    private String hw;
    private String program_mode;
    public String getProgram_mode() {
        return program_mode;
    }

    public void setProgram_mode(String program_mode) {
        this.program_mode = program_mode;
    }
 
    public String getHw() {
        return hw;
    }

    public void setHw(String hw) {
        this.hw = hw;
    }

    public String getE_id() {
        return e_id;
    }

    public void setE_id(String e_id) {
        this.e_id = e_id;
    }

    public String getA_id() {
        return a_id;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

}
