/*
 * Gson model of the performance response: a response code and message at the top level, and a
 * ResultSet holding the average rating, total bookings and three TopModel entries for the most
 * booked, hearted and viewed items. Fields without @SerializedName map to JSON keys named like the
 * field. The no-argument constructors fill in empty strings, zero and new nested objects, and Gson
 * uses such a constructor when one exists, so any key the response omits keeps its default.
 */
package com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.SalonPerfomance;

import com.google.gson.annotations.SerializedName;

public class SalonPerformanceModel {
    /**
     * SalonPerformanceImpl reads 0 as success and 8 as an expired token; every other value is a
     * failure.
     */
    private int responseCd;
    private String responseMsg;
    /**
     * Read from the capitalised key ResultSet; the fragment keeps only this part of a successful
     * response.
     */
    @SerializedName("ResultSet")
    private ResultSet resultSet;

    public SalonPerformanceModel() {
        this(
                0,
                "",
                new ResultSet());
    }

    public SalonPerformanceModel(int responseCd, String responseMsg, ResultSet resultSet) {
        this.responseCd = responseCd;
        this.responseMsg = responseMsg;
        this.resultSet = resultSet;
    }

    public int getResponseCd() {
        return responseCd;
    }

    public void setResponseCd(int responseCd) {
        this.responseCd = responseCd;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public void setResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    public static class ResultSet {
        @SerializedName("average_rate")
        private String averageRate;
        @SerializedName("total_booking")
        private int totalBooking;
        /**
         * An explicit JSON null still replaces the default TopModel here, which is why the
         * fragment null-checks each of the three.
         */
        @SerializedName("top_booked")
        private TopModel topBooked;
        @SerializedName("top_hearted")
        private TopModel topHearted;
        @SerializedName("top_viewed")
        private TopModel topViewed;

        public ResultSet() {
            this(
                    "",
                    0,
                    new TopModel(),
                    new TopModel(),
                    new TopModel());
        }

        public ResultSet(String averageRate, int totalBooking, TopModel topBooked, TopModel topHearted, TopModel topViewed) {
            this.averageRate = averageRate;
            this.totalBooking = totalBooking;
            this.topBooked = topBooked;
            this.topHearted = topHearted;
            this.topViewed = topViewed;
        }

        public String getAverageRate() {
            return averageRate;
        }

        public void setAverageRate(String averageRate) {
            this.averageRate = averageRate;
        }

        public int getTotalBooking() {
            return totalBooking;
        }

        public void setTotalBooking(int totalBooking) {
            this.totalBooking = totalBooking;
        }

        public TopModel getTopBooked() {
            return topBooked;
        }

        public void setTopBooked(TopModel topBooked) {
            this.topBooked = topBooked;
        }

        public TopModel getTopHearted() {
            return topHearted;
        }

        public void setTopHearted(TopModel topHearted) {
            this.topHearted = topHearted;
        }

        public TopModel getTopViewed() {
            return topViewed;
        }

        public void setTopViewed(TopModel topViewed) {
            this.topViewed = topViewed;
        }
    }

    public static class TopModel {
        /**
         * The fragment passes this straight to setText, so turning it into a number would change
         * which TextView overload is called.
         */
        private String counted;
        @SerializedName("style_hair_id")
        private String styleHairId;
        /**
         * The fragment loads this into the row's image view; styleHairId and image are not read by
         * the fragment.
         */
        private String thumbnail;
        private String image;

        public TopModel() {
            this(
                    "",
                    "",
                    "",
                    "");
        }

        public TopModel(String counted, String styleHairId, String thumbnail, String image) {
            this.counted = counted;
            this.styleHairId = styleHairId;
            this.thumbnail = thumbnail;
            this.image = image;
        }

        public String getCounted() {
            return counted;
        }

        public void setCounted(String counted) {
            this.counted = counted;
        }

        public String getStyleHairId() {
            return styleHairId;
        }

        public void setStyleHairId(String styleHairId) {
            this.styleHairId = styleHairId;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
