/*
 * Plain holder for an avatar, a name and an invite flag. The no-arg constructor leaves all three
 * null, and invite is a boxed Boolean, so unboxing it while unset throws NullPointerException.
 */
package com.elnenor.pro.models;

public class Friend {
    String avatar;
    String name;
    Boolean invite;
    public Friend(){}
    public Friend(String avatar,String name,Boolean invite){
        this.avatar=avatar;
        this.name=name;
        this.invite=invite;
    }
    public Boolean getInvite() {
        return invite;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInvite(Boolean invite) {
        this.invite = invite;
    }

    public void setName(String name) {
        this.name = name;
    }
}
