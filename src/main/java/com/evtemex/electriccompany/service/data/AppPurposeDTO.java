/*
 * Public description and message pair; the constructor always overwrites the empty-string
 * defaults.
 */
package com.evtemex.electriccompany.service.data;

public class AppPurposeDTO {

    public String description = "";
    public String message = "";

    public AppPurposeDTO(String description, String message) {
        this.description = description;
        this.message= message;
    }
}
