/*
 * Carries one booking through the screens. Each screen sets its part and passes the same object on
 * in the intent extra, and the last screens read it to send the request or charge the card. Every
 * field is a string, kept exactly as the screens produce it.
 */
package com.dralavo.aeropuerto.model;

import java.io.Serializable;

/**
 * A booking as the screens fill it in, passed between them as the "Serializable" extra.
 */
public class Taxi implements Serializable {

    /**
     * The date is held as dd-MM-yyyy, as the booking form fills it. The price is the destination's
     * bare string, such as "30" or "12.5", without any currency.
     */
    private String name, email, phone, pickupAddress, destAddress, date, time, type, price;
    /**
     * The card charge reads these two fields together with the price.
     */
    private String idNumber, documentType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }
}
