/*
 * Holds one destination row as parsed from the server: the name shown as the address, and the
 * price kept as the server's string, for example "22". The selected flag lets the list mark the
 * chosen row.
 */
package com.dralavo.aeropuerto.model;

/**
 * One destination of the server's types list, with its price; selected marks the chosen row.
 */
public class Destiny {

    private String id, address, price;
    private boolean selected;

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
