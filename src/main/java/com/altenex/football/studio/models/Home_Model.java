/*
 * Data record for one entry with name, url, type, open-in target, header values, country list,
 * flags, link and lastid. Firestore-style mapping can fill it through the no-argument constructor
 * and public fields, or code can build it from a title and url.
 */
package com.altenex.football.studio.models;

import com.google.firebase.firestore.Exclude;

import java.util.List;

public class Home_Model extends Base_Model {

    public Home_Model() {

    }
    /**
     * A title that trims to empty, e.g. "  ", stores "No Name"; otherwise the untrimmed title is
     * kept. A null title throws NullPointerException.
     */
    public Home_Model(String title, String url) {
        if (title.trim().isEmpty()){
            this.name = "No Name";
        }else {
            this.name = title;
        }

        this.url = url;
    }
    @Exclude
    String id ;
    public String name;
    public String url;
   public String type;
    public String openIn ;
    public String userAgent,Origin,Referer,cookie,other,othername;
   public List<String> countries;
    public boolean enable;
    public String lastid;
    /**
     * Starts true, so it stays switched on when nothing assigns it.
     */
    public boolean cOnOff = true;
    public String link;

    public String getLastid() {
        return lastid;
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getOpenIn() {
        return openIn;
    }

    public void setOpenIn(String openIn) {
        this.openIn = openIn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
