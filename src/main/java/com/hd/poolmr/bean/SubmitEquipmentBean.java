package com.hd.poolmr.bean;

/**
 * Reply of the partner device registration service, parsed with Gson. code "A000" means the
 * device was recorded.
 */
public class SubmitEquipmentBean {
    private String code;

    public String getCode() {
        return code;
    }
}
