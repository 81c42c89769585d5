/*
 * Holds a user's bank account details, filled once through the constructor and then read through
 * getters only, since it has no setters. is_business is an int flag rather than a boolean, so
 * callers compare it with a number. With no serialized-name annotations, Gson would use the field
 * names as JSON keys.
 */
package com.elnenor.pro.models;

public class InforBankAccount {
    private String first_name;
    private String last_name;
    private String company_name;
    private String routing_number;
    private String account_number;
    private String verify_number;
    private int is_business;

    /**
     * Takes seven values in field order. The routing, account and verify numbers are all strings
     * next to each other, so a swapped pair still compiles.
     */
    public InforBankAccount(String first_name, String last_name, String company_name, String routing_number, String account_number, String verify_number, int is_business) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.company_name = company_name;
        this.routing_number = routing_number;
        this.account_number = account_number;
        this.verify_number = verify_number;
        this.is_business = is_business;
    }

    public String getFirst_name() {
        return first_name;
    }
    public String getLast_name() {
        return last_name;
    }
    public String getCompany_name() {
        return company_name;
    }
    public String getRouting_number() {
        return routing_number;
    }
    public String getAccount_number() {
        return account_number;
    }
    public String getVerify_number() {
        return verify_number;
    }
    public int getIs_business() {
        return is_business;
    }
}
