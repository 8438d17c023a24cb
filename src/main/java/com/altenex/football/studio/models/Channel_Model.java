/*
 * Data record for one channel: name, date, time, url, link, open-in target, request header values,
 * country list and on/off flags. Firestore-style mapping can fill it through the no-argument
 * constructor, setters and public fields, or code can build one with a positional constructor. id
 * carries @Exclude and is assigned only through setId. Dist is a Parcelable wrapper around one
 * count so it can travel in a Parcel.
 */
package com.altenex.football.studio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.firestore.Exclude;

import java.util.List;

public class Channel_Model extends Base_Model{

    String name,date,time, url,link,openIn;
    public String userAgent,Origin,Referer,cookie,other,othername;
    @Exclude
    String id;

    public String getOpenIn() {
        return openIn;
    }

    public void setOpenIn(String openIn) {
        this.openIn = openIn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Argument order is name, url, openIn, link, time, date, unlike the field order; callers must
     * match it.
     */
    public Channel_Model(String name, String url, String openIn, String link, String time, String date) {
        this.name = name;
        this.time = time;
        this.date = date;
        this.url = url;
        this.openIn = openIn;
        this.link = link;
    }

    /**
     * Like the six-argument form but leaves openIn null.
     */
    public Channel_Model(String name, String url, String link, String time, String date) {
        this.name = name;
        this.time = time;
        this.date = date;
        this.url = url;
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Channel_Model() {
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves openIn and link null.
     */
    public Channel_Model(String name, String url, String time, String date ) {

        this.name = name;
this.time = time;
        this.date = date;
        this.url = url;
    }

    /**
     * These start false, null and false, unlike Home_Model where cOnOff starts true.
     */
    public boolean enable;
    public List<String> countries;
    public boolean cOnOff;
    public static class Dist implements Parcelable {
        public Dist() {
        }

        /**
         * Reads back the one int writeToParcel writes; any added field must be written and read in
         * the same order.
         */
        protected Dist(Parcel in) {
            count = in.readInt();
        }

        /**
         * Android calls CREATOR to rebuild Dist objects and arrays from a Parcel.
         */
        public static final Creator<Dist> CREATOR = new Creator<Dist>() {
            @Override
            public Dist createFromParcel(Parcel in) {
                return new Dist(in);
            }

            @Override
            public Dist[] newArray(int size) {
                return new Dist[size];
            }
        };

        public int count;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count);
        }
    }

}
