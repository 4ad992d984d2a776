/*
 * Adds only constructors to BaseInfo; the two-argument one forwards id and name.
 */
package cn.selmero.plus.bean;

public class GroupInfo extends BaseInfo{
    public GroupInfo(){

    }

    public GroupInfo(String id, String name){
        super(id, name);
    }
}
