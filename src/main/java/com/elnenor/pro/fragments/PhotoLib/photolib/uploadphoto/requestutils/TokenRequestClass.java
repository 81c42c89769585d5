/*
 * Builds a JSON body that holds only a token: "t" becomes {"token":"t"}, and a null token yields
 * {} under default Gson settings.
 */
package com.elnenor.pro.fragments.PhotoLib.photolib.uploadphoto.requestutils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class TokenRequestClass {
    @SerializedName("token")
    String token;

    public TokenRequestClass(String token) {
        this.token = token;
    }

    public static String getJSONRequestString(String token){
        TokenRequestClass request=new TokenRequestClass(token);
        return new Gson().toJson(request);
    }
}
