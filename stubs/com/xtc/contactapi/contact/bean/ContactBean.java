// Stand-in for the host chat app (com.xtc.weichat): a contact with its name and the local path of its head photo.
package com.xtc.contactapi.contact.bean;

public class ContactBean {
    private String name;
    private String photoPath;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhotoPath() { return photoPath; }
    public void setPhotoPath(String photoPath) { this.photoPath = photoPath; }
}
