/*
 * Adds the new user template's ID to the inherited success flag.
 */
package com.talvoria.aitape.bean;

public class TempAddedBoolResponse extends BooleanResponse {

    /**     增加的用户模版ID     */
    public String templateId;

}
