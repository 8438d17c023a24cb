/*
 * Holds name, message, YesShow and ALink strings with accessors.
 */
package com.altenex.football.studio.models;

public  class SMS_Model  {

    String name;
    String message;
    String YesShow;
    String ALink;

    /**
     * Returns name under the accessor name getTitle; setName is its paired setter.
     */
    public String getTitle() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYesShow() {
        return YesShow;
    }

    public void setYesShow(String yesShow) {
        YesShow = yesShow;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getALink() {
        return ALink;
    }

    public void setALink(String ALink) {
        this.ALink = ALink;
    }
}
