/*
 * Declares the Retrofit service for the app's backend: each method maps one relative endpoint path
 * to a Call, and a Retrofit instance turns the interface into a working implementation. The POST
 * methods send a single caller-built RequestBody, usually JSON, as the whole payload, and the GET
 * methods take no arguments at all. Every method except getCustomerReviews returns a raw
 * ResponseBody that the caller must read and parse itself. Each returned Call can be run only
 * once, through enqueue for a background callback or execute for a blocking call (which fails on
 * Android's main thread), and must be cloned to be sent again.
 */
package com.elnenor.pro.utils.network;

import com.elnenor.pro.models.CustomerReview;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The paths have no leading slash, so Retrofit resolves each one relative to the base URL it was
 * built with, keeping any path segments of that base; a leading slash would replace them instead.
 */
public interface NetworkApi {

    //using retro fit
    @POST("DB0001")
    Call<ResponseBody> Daily(@Body RequestBody json);


    /**
     * Shares the U0001 path with LoginFacebook below; Retrofit keys on the method, not the path,
     * so both exist side by side and only the body the caller builds tells the server which kind
     * of login it is.
     */
    @POST("U0001")
    Call<ResponseBody> login(@Body RequestBody json);


    /**
     * Like most calls here, the request shape is fixed only by whatever JSON the caller puts in
     * the RequestBody; the interface imposes no fields, so a wrong key fails only at the server.
     */
    @POST("get_package")
    Call<ResponseBody> getPackage(@Body RequestBody json);


    /**
     * The two charge calls go to separate server routes with the same signature, so choosing
     * between them is the caller's decision, not something the body controls.
     */
    @POST("stripe_user_pro_package_charge")
    Call<ResponseBody> chargePackage(@Body RequestBody json);

    @POST("stripe_user_pro_package_charge_google")
    Call<ResponseBody> chargePackageGoogle(@Body RequestBody json);


    /**
     * Sends exactly the same kind of request as login for the same body.
     */
    @POST("U0001")
    Call<ResponseBody> LoginFacebook(@Body RequestBody json);

    @POST("U0002")
    Call<ResponseBody> signUpAccount(@Body RequestBody json);

    @POST("U0005")
    Call<ResponseBody > logOut(@Body RequestBody json);

    @POST("U0006")
    Call<ResponseBody> getPersonalProfile(@Body RequestBody json);

    @POST("U0007")
    Call<ResponseBody> updateAccountInfo(@Body RequestBody json);

    @POST("U0021")
    Call<ResponseBody> resetPassword(@Body RequestBody json);

    @POST("U0026")
    Call<ResponseBody> getUserUniqueID(@Body RequestBody json);

    @POST("U0027")
    Call<ResponseBody> updateUserUniqueID(@Body RequestBody json);


    @POST("U0028")
    Call<ResponseBody> changePassword(@Body RequestBody json);

    @POST("U0010")
    Call<ResponseBody> deleteAward(@Body RequestBody json);


    /**
     * The album calls AP0001 to AP0006 are independent requests; any ordering, such as creating an
     * album before adding photos, is enforced by the server, not by this interface.
     */
    @POST("AP0001")
    Call<ResponseBody> createAlbum(@Body RequestBody json);

    @POST("AP0002")
    Call<ResponseBody> getAlbum(@Body RequestBody json);

    @POST("AP0003")
    Call<ResponseBody> getAlbumDetail(@Body RequestBody json);


    @POST("AP0004")
    Call<ResponseBody> updateAlbum(@Body RequestBody json);

    @POST("AP0005")
    Call<ResponseBody> deleteAlbum(@Body RequestBody json);

    @POST("AP0018")
    Call<ResponseBody> listPromotionAvailable(@Body RequestBody json);

    @POST("AP0007")
    Call<ResponseBody> createStyleHair(@Body RequestBody json);

    @POST("AP0012")
    Call<ResponseBody> getHairStyleDetail(@Body RequestBody json);

    @POST("AP0016")
    Call<ResponseBody> getHairStyleDetailPromotion(@Body RequestBody json);

    @POST("AP0011")
    Call<ResponseBody> updateHairStyle(@Body RequestBody json);

    @POST("AP0017")
    Call<ResponseBody> updateHairStylePromotion(@Body RequestBody json);

    @POST("AP0013")
    Call<ResponseBody> priceWhenCreateStyle(@Body RequestBody json);

    @POST("AP0014")
    Call<ResponseBody> pricePromotionWhenCreateStyle(@Body RequestBody json);

    @POST("AP0015")
    Call<ResponseBody> createStyleByPromotion(@Body RequestBody json);

    @GET("AP0010")
    Call<ResponseBody> getTypeofHair();


    @POST("AP0006")
    Call<ResponseBody> deletePhotoAlbum(@Body RequestBody json);

    @GET("ST0001")
    Call<ResponseBody> getSearchTerm();


    @POST("RV001")
    Call<ResponseBody> getReview(@Body RequestBody json);



    @POST("DB0005")
    Call<ResponseBody> SaleOverMonthListener(@Body RequestBody json);


    @POST("DB0006")
    Call<ResponseBody> SaleOverYearListener(@Body RequestBody json);


    @POST("DB0007")
    Call<ResponseBody> topMost(@Body RequestBody json);


    @POST("CT0001")
    Call<ResponseBody> AddContact(@Body RequestBody json);

    @POST("CT0002")
    Call<ResponseBody> ListContact(@Body RequestBody json);

    @POST("CT0003")
    Call<ResponseBody> DeleteContact(@Body RequestBody json);

    @POST("CT0005")
    Call<ResponseBody> UpdateContact(@Body RequestBody json);

    @POST("CT0007")
    Call<ResponseBody> SearchContact(@Body RequestBody json);

    @POST("CT0008")
    Call<ResponseBody>  UpdateContactLike(@Body RequestBody json);


    @POST("CS0001")
    Call<ResponseBody> postCustomerSupport(@Body RequestBody json);

    /**
     * HB0001, HB0002 and HB0003 are each declared twice under different names (getHaircareBrand,
     * updateOrInsertHaicareBrand, getHaicareOther below); either name of a pair reaches the same
     * route with the same request.
     */
    @GET("HB0001")
    Call<ResponseBody> getListHairBrand();

    @POST("HB0002")
    Call<ResponseBody>  updateAndInsertHairBrandOther(@Body RequestBody json);

    @POST("HB0003")
    Call<ResponseBody> getHairBrandOther(@Body RequestBody json);


    @POST("HB0002")
    Call<ResponseBody> updateOrInsertHaicareBrand(@Body RequestBody json);
    @GET("HB0001")
    Call<ResponseBody> getHaircareBrand();
    @POST("HB0003")
    Call<ResponseBody> getHaicareOther(@Body RequestBody json);
    @POST("SM0003")
    Call<ResponseBody> addNewServicePro(@Body RequestBody json);

    @POST("SM0013")
    Call<ResponseBody> deletePosterPro(@Body RequestBody json);

    @POST("SM0010")
    Call<ResponseBody> updateServicePro(@Body RequestBody json);

    @POST("SM0002")
    Call<ResponseBody> updateManageService(@Body RequestBody json);

    /**
     * The only call not returning ResponseBody: the reply is converted into CustomerReview, which
     * works only if the Retrofit instance has a converter factory able to produce that type,
     * otherwise creating the call throws.
     */
    @POST("performance/professionalDetail")
    Call<CustomerReview> getCustomerReviews(@Body RequestBody json);

    /**
     * getNumberTotalPhoto and getBalanceImage both post to BL002, so they return the same response
     * for the same body.
     */
    @POST("BL002")
    Call<ResponseBody> getNumberTotalPhoto(@Body RequestBody json);

    @POST("BL002")
    Call<ResponseBody> getBalanceImage(@Body RequestBody json);


    @POST("SM0011")
    Call<ResponseBody> getPriceService(@Body RequestBody json);

    @POST("get_setting_prof")
    Call<ResponseBody> getPush(@Body RequestBody json);

    @POST("update_setting_prof")
    Call<ResponseBody> updatePush(@Body RequestBody json);

    @GET("get_faqs")
    Call<ResponseBody> getFAQ();

    @GET("get_privacy_policy")
    Call<ResponseBody> getPrivacyPolicy();

    @GET("get_term_of_service")
    Call<ResponseBody> getTermofService();

    @GET("get_service_guidelines")
    Call<ResponseBody> getServiceGuidelines();

    @POST("PL0002")
    Call<ResponseBody> getPortfolio(@Body RequestBody json);

    @POST("PL0003")
    Call<ResponseBody> getCurrentPromotion(@Body RequestBody json);

    @POST("PL0004")
    Call<ResponseBody> getPastPromotion(@Body RequestBody json);


    @POST("SM0006")
    Call<ResponseBody> getTimeAvail(@Body RequestBody json);

    @POST("SM0007")
    Call<ResponseBody> postUpdateTimeAvail(@Body RequestBody json);

    @POST("SM0001")
    Call<ResponseBody> getManServ(@Body RequestBody json);

    /**
     * promotionDetail and getDetailPro both post to SM0004 and are interchangeable for the same
     * body.
     */
    @POST("SM0004")
    Call<ResponseBody> promotionDetail(@Body RequestBody json);

    @POST("SM0004")
    Call<ResponseBody> getDetailPro(@Body RequestBody json);

    @POST("SM0005")
    Call<ResponseBody> getListServPromotion(@Body RequestBody json);

    @POST("SM0009")
    Call<ResponseBody> deletePro(@Body RequestBody json);

    @POST("CT0006")
    Call<ResponseBody> getUserIdForChat(@Body RequestBody json);

    /**
     * The path is sent literally as written, so the route name itself must match the server
     * exactly, including its case.
     */
    @POST("get_tokenDeviceByQbId")
    Call<ResponseBody> getTokenDeviceByQbId(@Body RequestBody json);

    @POST("CH0001")
    Call<ResponseBody> getKeyForChat(@Body RequestBody json);

    @POST("CT0012")
    Call<ResponseBody> addContactByQbId(@Body RequestBody json);

    @POST("salon/create")
    Call<ResponseBody> createSalon(@Body RequestBody json);

    @POST("HS0001")
    Call<ResponseBody> getSalonProfile(@Body RequestBody json);

    @POST("HS0002")
    Call<ResponseBody> updateSalonAccountInfo(@Body RequestBody json);

    @POST("invite/isPending")
    Call<ResponseBody> checkIsPendingCreateSalonRequest(@Body RequestBody json);

    @POST("salon/joinedSalon")
    Call<ResponseBody> getSalonJoinedOfProProfile(@Body RequestBody json);

    @POST("invite/request")
    Call<ResponseBody> proInviteRequest(@Body RequestBody json);

    @POST("invite/cancel")
    Call<ResponseBody> proCancelRequest(@Body RequestBody json);

    @POST("invite/accept")
    Call<ResponseBody> proAcceptSalon(@Body RequestBody json);

    @POST("invite/remove")
    Call<ResponseBody> leaveSalon(@Body RequestBody json);

    @POST("HS0005")
    Call<ResponseBody> getSalonPhotoLib(@Body RequestBody json);

    @POST("HS0004")
    Call<ResponseBody> deleteSalonPhoto(@Body RequestBody json);

    @POST("salon/delete")
    Call<ResponseBody> deleteSalonAccount(@Body RequestBody json);

    @POST("stripe_connect_user")
    Call<ResponseBody> addBankAccount(@Body RequestBody json);

    @POST("stripe_check_user")
    Call<ResponseBody> checkAddedBankAccount(@Body RequestBody json);

    @POST("stripe_connect_pro_url")
    Call<ResponseBody> getUrl(@Body RequestBody json);

    @POST("check_stripe_user_pro")
    Call<ResponseBody> checkConnectedStripe(@Body RequestBody json);

    /**
     * Takes no body, so the reply cannot depend on anything the caller sends beyond headers added
     * by the client.
     */
    @GET("stripe_connect_pro_url_redirect")
    Call<ResponseBody> getRedirectUrl();

    @POST("stripe_public_key")
    Call<ResponseBody> getPublicKeyStripe(@Body RequestBody json);

    @POST("U0011")
    Call<ResponseBody> getUserAward(@Body RequestBody json);

    @POST("push_notification_chat")
    Call<ResponseBody> sendPushNotificationChat(@Body RequestBody json);

    /**
     * Like the other POSTs, success here only means the Call produced a response; callers still
     * have to check the HTTP status and body contents.
     */
    @POST("SH0007")
    Call<ResponseBody> publishHairStyle(@Body RequestBody json);





}
