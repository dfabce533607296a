/*
 * Carries photo request parameters in one of two shapes: an ids string on its own, or a map of
 * picture files together with a title, album id and order id. Each constructor fills only its own
 * shape, so the fields of the other shape stay null or 0 until a setter fills them. The map is
 * reached through getPicfiles and setPicfiles.
 */
package com.galravio.gzjobs.business.ui.mine.common;

import java.util.Map;

public class MinePhotoCommand {
String title;
    int albumid;
    int orderid;
    String ids;
    Map<String, Object> map;

    public Map<String, Object> getPicfiles() {
        return map;
    }

    public void setPicfiles(Map<String, Object> map) {
        this.map = map;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAlbumid() {
        return albumid;
    }

    public void setAlbumid(int albumid) {
        this.albumid = albumid;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public MinePhotoCommand(String ids) {
        this.ids = ids;
    }

    /**
     * The map is stored by reference, so later changes to the caller's map are visible through
     * getPicfiles.
     */
    public MinePhotoCommand(Map<String, Object> map, String title, int albumid,int orderid) {
        this.map = map;
        this.title = title;
        this.albumid = albumid;
        this.orderid = orderid;
    }

    @Override
    public String toString() {
        // The ids field is left out of this text, so a command built only from ids prints
        // map=null, title=null and zeros.
        return "MinePhotoCommand [map=" + map + ", title=" + title
                + ", albumid=" + albumid + ", orderid=" + orderid + "]";
    }
}
