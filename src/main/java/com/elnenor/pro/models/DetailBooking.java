/*
 * Typed booking detail decoded by Gson purely by field name. It holds the booking's status, dates,
 * people, prices and contact id, the statuses it can move to, optional reschedule data, and its
 * services grouped as a Parent summary with Child items. Only qb_id has a setter. Nested objects
 * or lists that are absent from the JSON stay null.
 */
package com.elnenor.pro.models;

import java.util.List;

public class DetailBooking {

    /**
     * Spelled to match the JSON key; no field here has an annotation, so renaming any field breaks
     * decoding.
     */
    private List<LitStatusAvailable> list_status_available;
    private RescheduleData reschedule_data;
    private String title_booking;
    private long style_hair_id;
    private int status;
    private String status_name;
    private long length_of_hair_id;
    private long start_date, end_date;
    private String noted;
    /**
     * Integer flag rather than boolean; Gson fails the parse if the server sends true or false
     * here.
     */
    private int is_in_contact;
    private long user_booking_id;

    private String fullname_user, fullname_prof, salon_name;
    private String promo_code;
    private int amount, discount_price, final_price;
    private String service_name;
    private String avatar;
    private String thumbnail;
    private String qb_id;

    public List<LitStatusAvailable> getList_status_available() {
        return list_status_available;
    }

    public long getUser_booking_id() {
        return user_booking_id;
    }

    public String getTitle_booking() {
        return title_booking;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getStyle_hair_id() {
        return style_hair_id;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public long getLength_of_hair_id() {
        return length_of_hair_id;
    }

    public long getStart_date() {
        return start_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public String getNoted() {
        return noted;
    }

    public String getFullname_user() {
        return fullname_user;
    }

    public String getFullname_prof() {
        return fullname_prof;
    }

    public String getSalon_name() {
        return salon_name;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public int getAmount() {
        return amount;
    }

    public int getDiscount_price() {
        return discount_price;
    }

    public int getFinal_price() {
        return final_price;
    }

    public String getService_name() {
        return service_name;
    }

    public int getIs_in_contact() {
        return is_in_contact;
    }

    public String getQb_id() {
        return qb_id;
    }

    /**
     * qb_id is the only field that can be changed after decoding.
     */
    public void setQb_id(String qb_id) {
        this.qb_id = qb_id;
    }

    /**
     * The JSON key is service, singular, while the getter is getServices; the field's place after
     * the getters does not matter, since Gson matches by name.
     */
    private List<Service> service;

    public List<Service> getServices() {
        return service;
    }

    /**
     * One service group: a Parent summary plus its list of Child items.
     */
    public class Service {
        private Parent parent;
        private List<Child> child;

        public Parent getParent() {
            return parent;
        }

        public List<Child> getChild() {
            return child;
        }

        public class Parent {
            private String name;
            private String description;
            private int total;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public int getTotal() {
                return total;
            }
        }

        /**
         * One service line; is_checked and is_default are ints used as flags, and price must be a
         * whole number.
         */
        public class Child {
            private long service_manager_id;
            private long category_id;
            private String name;
            private String description;
            private int price;
            private int is_checked;
            private int is_default;
            private long user_booking_service_id;

            public long getUser_booking_service_id() {
                return user_booking_service_id;
            }

            public long getService_manager_id() {
                return service_manager_id;
            }

            public long getCategory_id() {
                return category_id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public int getPrice() {
                return price;
            }

            public int getIs_checked() {
                return is_checked;
            }

            public int getIs_default() {
                return is_default;
            }
        }

    }

    /**
     * Both dates are strings here, unlike the numeric start_date and end_date of the booking
     * itself.
     */
    public class RescheduleData {
        private String pre_date;
        private String rescheduled_date;
        private String noted;

        public String getPre_date() {
            return pre_date;
        }

        public String getRescheduled_date() {
            return rescheduled_date;
        }

        public String getNoted() {
            return noted;
        }
    }

    /**
     * A name and status code pair; list_status_available holds one entry per status.
     */
    public class LitStatusAvailable {
        private String name;
        private int status;

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }
    }
}
