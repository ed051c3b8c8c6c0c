/*
 * Carries a single success flag; TempAddedBoolResponse extends it with a template ID.
 */
package com.talvoria.aitape.bean;

public class BooleanResponse {

    /**     返回成功     */
    public boolean success;

}
