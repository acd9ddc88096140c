/*
 * Holds two nested enums, form types and quantity request types; inside this package the simple
 * name Enum resolves to this class, not java.lang.Enum.
 */
package com.example.core.model;

public class Enum {
    public enum FormType {
        MONTHLY_REQUISITION_FORM,
        MONTHLY_SUMMARY_FORM,
        MONTHLY_COLD_CHAIN_FORM,
    }

    public enum quantityRequestType{
        VIALS_QUANTITY,ITEM_QUANTITY
    }
}
