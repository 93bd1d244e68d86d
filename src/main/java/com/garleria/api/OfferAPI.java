/*
 * Describes the offers endpoint for Retrofit: one call per offer type, answering with a list of
 * special items inside the shared status wrapper.
 */
package com.garleria.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The shop API's offers of one type.
 */
public interface OfferAPI {

    @GET("offers")
    Call<ResponseOffer> Get(@Query("offer_type") int offerType);

    class ResponseOffer extends ApiResponse<Data> {
    }

    class Data {
        private List<SpecialItem> specialItem;

        public List<SpecialItem> getSpecialItem() {
            return specialItem;
        }
    }

    class SpecialItem {
        private String offerKey;
        private String offerTitle;
        private String offerItemImage;
        private String offerText1;
        private String offerText2;
        /**
         * The price arrives as a string here, unlike the Double kept by SpecialOffer and
         * SpecialItems.
         */
        private String offerPrice;

        public String getOfferKey() {
            return offerKey;
        }

        public String getOfferTitle() {
            return offerTitle;
        }

        public String getOfferItemImage() {
            return offerItemImage;
        }

        public String getOfferText1() {
            return offerText1;
        }

        public String getOfferText2() {
            return offerText2;
        }

        public String getOfferPrice() {
            return offerPrice;
        }
    }
}
