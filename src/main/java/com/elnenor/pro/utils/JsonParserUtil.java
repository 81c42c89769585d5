package com.elnenor.pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elnenor.pro.activities.ServiceAddPromotionActivity;
import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.models.HairBrandOther;
import com.elnenor.pro.models.HairColorChild;
import com.elnenor.pro.models.InspiringHairStylesChild;
import com.elnenor.pro.models.OtherSearchTermsChild;
import com.elnenor.pro.models.ProfessionalHairServiceChild;
import com.elnenor.pro.models.Promotion;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.models.ServiceChildType;
import com.elnenor.pro.models.TimeAvail;
import com.elnenor.pro.models.TypeOfHair;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUtil {

	public static <T> T fromJson(final String json, Class<T> classOfT)
			throws Exception {
		GsonBuilder builder = new GsonBuilder();
		builder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = builder.create();
		return gson.fromJson(json, (Class<T>) classOfT);
	}

	public static <T> T fromJson(final Reader json, Class<T> classOfT)
			throws Exception {
		Gson gson = new Gson();
		return gson.fromJson(json, (Class<T>) classOfT);
	}

	/**
	 * The explicit Type lets Gson write a generic collection using its declared element type,
	 * which the runtime class alone does not carry.
	 */
	public static String toJson(Object src, Type typeOfSrc) throws Exception {
		Gson gson = new Gson();
		return gson.toJson(src, typeOfSrc);
	}

	public static String toJson(Object src) throws Exception {
		Gson gson = new Gson();
		return gson.toJson(src);
	}

	public static String toJsonDisableHtml(Object src) throws Exception {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.toJson(src);
	}

	/**
	 * Takes a full Type, so generic targets such as a List of models keep their element class.
	 */
	public static <T> T fromJson(String json, Type typeOfT) throws Exception {
		Gson gson = new Gson();
		return gson.fromJson(json, typeOfT);
	}

	/**
	 * Builds the create or edit style body: hair types, brands and each search-term group become
	 * arrays of the checked entries only, the four search-term arrays are nested under
	 * "search_term", and services go under "service" keyed by service name. Returns null if any
	 * step throws, including when one of the lists is null.
	 */
	public static String prepareJsonForCreateStyle(Context context,
			boolean forUpload, String token, int style_id, int album_id,
			int length_hair_id, ArrayList<TypeOfHair> type_of_hair,
			int length_of_service, int total_price, String noted,
			String term_of_condition, boolean is_publish,
			ArrayList<HairBrand> hair_brand, HairBrandOther hair_brand_other,
			List<Service> ls, ArrayList<HairColorChild> hairColors,
			ArrayList<InspiringHairStylesChild> inspiringHairStyles,
			ArrayList<ProfessionalHairServiceChild> professionalHairServices,
			ArrayList<OtherSearchTermsChild> otherSearchTerms, String fromPrice,
			String toPrice) {

		JSONObject ob = new JSONObject();

		JSONArray obTypeHair = new JSONArray();
		JSONArray obHairBrand = new JSONArray();
		JSONArray obHairBrandOther = new JSONArray();

		JSONObject obSearchTerms = new JSONObject();
		JSONArray obHairColor = new JSONArray();
		JSONArray obInspi = new JSONArray();
		JSONArray obProHair = new JSONArray();
		JSONArray obOther = new JSONArray();

		String s;
		try {

			ob.put("token", token);
			// When album_id is 0 the key is left out entirely rather than sent as 0; style_id
			// below follows the same rule.
			if (album_id != 0)
				ob.put("album_photo_id", album_id);

			ob.put("length_of_hair_id", length_hair_id);
			ob.put("length_of_service", length_of_service);
			ob.put("total_price", total_price);
			ob.put("noted", noted);
			ob.put("term_of_condition", term_of_condition);
			// The flag is sent as the number 1 or 0, not as a JSON boolean.
			ob.put("is_publish", is_publish ? 1 : 0);

			for (TypeOfHair p : type_of_hair) {
				if (p.isChecked()) {
					JSONObject temp = new JSONObject();
					temp.put("type_of_hair_id", p.getType_of_hair_id());
					// Unlike the promotion variant, each hair type here also carries its display
					// name, resolved through the Context.
					temp.put("name", p.getName(context));

					obTypeHair.put(temp);
				}
			}

			for (HairBrand p : hair_brand) {
				if (p.isCheck()) {
					JSONObject temp = new JSONObject();
					// The brand id goes out exactly as getId returns it, whereas
					// parseFromListHairBrandToJson converts it to an int first.
					temp.put("haicare_brand_id", p.getId());
					obHairBrand.put(temp);
				}
			}
			// The single other brand is optional: when it is null or unchecked, hairbrand_other is
			// still sent, as an empty array.
			if (hair_brand_other != null && hair_brand_other.isCheck()) {
				JSONObject temp = new JSONObject();
				temp.put("haicare_brand_other_id", hair_brand_other.getId());
				obHairBrandOther.put(temp);
			}

			// hair_color
			for (HairColorChild p : hairColors) {
				if (p.isCheck()) {
					JSONObject temp = new JSONObject();
					temp.put("hair_color_id", p.getHair_color_id());
					obHairColor.put(temp);
				}
			}

			// inspriring_hair_style
			for (InspiringHairStylesChild p : inspiringHairStyles) {
				if (p.isCheck()) {
					JSONObject temp = new JSONObject();
					temp.put("inspriring_hair_style_id",
							p.getInspriring_hair_style_id());
					obInspi.put(temp);
				}
			}

			// professional_hair_service
			for (ProfessionalHairServiceChild p : professionalHairServices) {
				if (p.isCheck()) {
					JSONObject temp = new JSONObject();
					temp.put("professional_hair_service_id",
							p.getProfessional_hair_service_id());
					obProHair.put(temp);
				}
			}

			// other_id
			for (OtherSearchTermsChild p : otherSearchTerms) {
				if (p.isCheck()) {
					JSONObject temp = new JSONObject();
					temp.put("other_id", p.getOther_id());
					obOther.put(temp);
				}
			}

			// Empty groups are still attached as empty arrays, so a body that gets this far
			// carries all four search-term keys.
			obSearchTerms.put("hair_color", obHairColor);
			obSearchTerms.put("inspriring_hair_style", obInspi);
			obSearchTerms.put("professional_hair_service", obProHair);
			obSearchTerms.put("other", obOther);

			ob.put("hairbrand_other", obHairBrandOther);
			ob.put("type_of_hair", obTypeHair);
			ob.put("hairbrand", obHairBrand);
			// havePromotion false makes each service child carry service_manager_id instead of
			// manager_promotion_id.
			ob.put("service",
					parseFromListServiceToJson(context, forUpload, ls, false));
			ob.put("search_term", obSearchTerms);
			if (style_id != 0)
				ob.put("style_hair_id", style_id);
			// The price bounds are passed through as strings without parsing; the promotion
			// builder sends no price range at all.
			ob.put("from_price", fromPrice);
			ob.put("to_price", toPrice);
			s = ob.toString();
		} catch (Exception e) {
			e.printStackTrace();
			s = null;
		}
		return s;
	}

	/**
	 * Promotion variant of prepareJsonForCreateStyle: it adds the promoted total, the promotion
	 * window and users_manager_promotion_id, leaves out type-of-hair names and the from/to price
	 * range, and serializes service children with manager_promotion_id. Like the plain variant it
	 * returns null on any exception.
	 */
	public static String prepareJsonForCreateStylePromotion(Context context,
			boolean forUpload, String token, int style_id, int album_id,
			int length_hair_id, ArrayList<TypeOfHair> type_of_hair,
			int length_of_service, int total_price, int total_price_promotion,
			String noted, String term_of_condition,
			long promotion_start_date, long promotion_end_date,
			int users_manager_promotion_id, boolean is_publish,
			ArrayList<HairBrand> hair_brand, HairBrandOther hair_brand_other,
			List<Service> ls, ArrayList<HairColorChild> hairColors,
			ArrayList<InspiringHairStylesChild> inspiringHairStyles,
			ArrayList<ProfessionalHairServiceChild> professionalHairServices,
			ArrayList<OtherSearchTermsChild> otherSearchTerms) {

		JSONObject ob = new JSONObject();

		JSONArray obTypeHair = new JSONArray();
		JSONArray obHairBrand = new JSONArray();
		JSONArray obHairBrandOther = new JSONArray();

		JSONObject obSearchTerms = new JSONObject();
		JSONArray obHairColor = new JSONArray();
		JSONArray obInspi = new JSONArray();
		JSONArray obProHair = new JSONArray();
		JSONArray obOther = new JSONArray();

		String s;
		try {
			for (TypeOfHair p : type_of_hair) {
				if (p.isChecked()) {
					JSONObject temp = new JSONObject();
					temp.put("type_of_hair_id", p.getType_of_hair_id());
					obTypeHair.put(temp);
				}
			}

			for (HairBrand p : hair_brand) {
				if (p.isCheck()) {
					JSONObject temp = new JSONObject();
					temp.put("haicare_brand_id", p.getId());
					obHairBrand.put(temp);
				}
			}
			if (hair_brand_other != null && hair_brand_other.isCheck()) {
				JSONObject temp = new JSONObject();
				temp.put("haicare_brand_other_id", hair_brand_other.getId());
				obHairBrandOther.put(temp);
			}

			// hair_color
			for (HairColorChild p : hairColors) {
				if (p.isCheck()) {
					JSONObject temp = new JSONObject();
					temp.put("hair_color_id", p.getHair_color_id());
					obHairColor.put(temp);
				}
			}

			// inspriring_hair_style
			for (InspiringHairStylesChild p : inspiringHairStyles) {
				if (p.isCheck()) {
					JSONObject temp = new JSONObject();
					temp.put("inspriring_hair_style_id",
							p.getInspriring_hair_style_id());
					obInspi.put(temp);
				}
			}

			// professional_hair_service
			for (ProfessionalHairServiceChild p : professionalHairServices) {
				if (p.isCheck()) {
					JSONObject temp = new JSONObject();
					temp.put("professional_hair_service_id",
							p.getProfessional_hair_service_id());
					obProHair.put(temp);
				}
			}

			// other_id
			for (OtherSearchTermsChild p : otherSearchTerms) {
				if (p.isCheck()) {
					JSONObject temp = new JSONObject();
					temp.put("other_id", p.getOther_id());
					obOther.put(temp);
				}
			}

			obSearchTerms.put("hair_color", obHairColor);
			obSearchTerms.put("inspriring_hair_style", obInspi);
			obSearchTerms.put("professional_hair_service", obProHair);
			obSearchTerms.put("other", obOther);

			ob.put("token", token);
			if (album_id != 0)
				ob.put("album_photo_id", album_id);

			ob.put("length_of_hair_id", length_hair_id);
			ob.put("type_of_hair", obTypeHair);
			ob.put("length_of_service", length_of_service);
			ob.put("total_price", total_price);
			ob.put("total_price_promotion", total_price_promotion);
			ob.put("noted", noted);
			ob.put("term_of_condition", term_of_condition);
			// Start and end are sent as the raw long values passed in, with no conversion and no
			// check that start comes before end.
			ob.put("promotion_start_date", promotion_start_date);
			ob.put("promotion_end_date", promotion_end_date);
			ob.put("is_publish", is_publish ? 1 : 0);
			ob.put("hairbrand", obHairBrand);
			ob.put("hairbrand_other", obHairBrandOther);
			ob.put("users_manager_promotion_id", users_manager_promotion_id);
			// havePromotion true switches each child's id key to manager_promotion_id.
			ob.put("service",
					parseFromListServiceToJson(context, forUpload, ls, true));
			ob.put("search_term", obSearchTerms);
			if (style_id != 0)
				ob.put("style_hair_id", style_id);
			s = ob.toString();
		} catch (Exception e) {
			e.printStackTrace();
			s = null;
		}
		return s;
	}

	/**
	 * Maps each Service to a key equal to its name whose value is an array of its serialized
	 * children; a service named Cut with two children gives {"Cut":[{...},{...}]}. Two services
	 * with the same name share one key, so the later one replaces the earlier. If anything throws,
	 * the entries added so far are returned.
	 */
	public static JSONObject parseFromListServiceToJson(Context context,
			boolean forUpload, List<Service> s, boolean havePromotion) {
		JSONObject obj = new JSONObject();
		try {
			int count = s.size();
			for (int i = 0; i < count; i++) {
				Service child = s.get(i);
				String k = child.getName();
				JSONArray arr = new JSONArray();
				List<ServiceChild> sChild = child.getChildren();
				for (int j = 0; j < sChild.size(); j++) {
					arr.put(parseFromServiceChildToJson(forUpload,
							sChild.get(j), havePromotion));
				}
				obj.put(k, arr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Builds one child entry: the id key depends on havePromotion, and each ServiceChildType adds
	 * four keys prefixed by its size (short_, medium_, long_). Prices and promo prices become
	 * strings and both flags become "1" or "0"; a checked, non-default short type yields
	 * short_checked "1" and short_is_default "0". Types other than the three sizes add nothing,
	 * and a repeated size overwrites the earlier values.
	 */
	public static JSONObject parseFromServiceChildToJson(boolean forUpload,
			ServiceChild c, boolean havePromotion) {
		JSONObject obj = new JSONObject();
		try {
			if (havePromotion) {
				obj.put("manager_promotion_id", c.getManagerPromotionId());
			} else {
				obj.put("service_manager_id", c.getService_manager_id());
			}
			// category_id is sent only when it is non-null and non-empty, whereas the promotion
			// and update helpers always write it.
			if (!TextUtils.isEmpty(c.getCategory_id()))
				obj.put("category_id", c.getCategory_id());
			obj.put("name", c.getName());
			obj.put("description", c.getDescription());
			List<ServiceChildType> types = c.getChildTypes();
			for (int i = 0; i < types.size(); i++) {
				ServiceChildType child = types.get(i);
				switch (child.getType()) {
				case ServiceChildType.TYPE_SHORT:
					obj.put("short_price", String.valueOf(child.getShort_price()));
					obj.put("short_price_promotion", String.valueOf(child.getPromo()));
					obj.put("short_checked", child.getShort_checked() == true ? "1" : "0");
					obj.put("short_is_default", child.getIsDefault() == true ? "1" : "0");
					break;
				case ServiceChildType.TYPE_MEDIUM:
					obj.put("medium_price", String.valueOf(child.getShort_price()));
					obj.put("medium_price_promotion", String.valueOf(child.getPromo()));
					obj.put("medium_checked", child.getShort_checked() == true ? "1" : "0");
					obj.put("medium_is_default", child.getIsDefault() == true ? "1" : "0");
					break;
				case ServiceChildType.TYPE_LONG:
					obj.put("long_price", String.valueOf(child.getShort_price()));
					obj.put("long_price_promotion", String.valueOf(child.getPromo()));
					obj.put("long_checked", child.getShort_checked() == true ? "1" : "0");
					obj.put("long_is_default", child.getIsDefault() == true ? "1" : "0");
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Puts the serialized time slots under "setting" next to the token; on error the partly built
	 * object is still returned as a string, never null.
	 */
	public static String prepareForUpdateTimeAvail(String token,
			List<TimeAvail> timeAvails) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("token", token);
			obj.put("setting", parseListTimeAvailToJson(timeAvails));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * A failed put stops the remaining keys from being written, but the partly filled object is
	 * still returned.
	 */
	public static JSONObject parseTimeAvailToJson(TimeAvail t) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("user_time_id", t.getUser_time_id());
			obj.put("name", t.getName());
			obj.put("start_time", t.getStringStart_time());
			obj.put("end_time", t.getStringEnd_time());
			obj.put("is_availability", t.getStringIs_availability());
			obj.put("start_break", t.getStringStart_break());
			obj.put("end_break", t.getStringEnd_break());
			obj.put("is_break_availability", t.getStringIs_break_availability());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * One object per slot, in list order; a null list throws inside the try and yields an empty
	 * array.
	 */
	public static JSONArray parseListTimeAvailToJson(List<TimeAvail> listTime) {
		JSONArray arr = new JSONArray();
		try {
			for (TimeAvail t : listTime) {
				JSONObject obj = parseTimeAvailToJson(t);
				arr.put(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * Builds the body for creating or updating a promotion; with update true it adds
	 * users_manager_promotion_id here and manager_promotion_id on each child. The discount text is
	 * sent under "details".
	 */
	public static String prepareForEditServicePromotion(String token,
			Promotion p, List<Service> lstService, boolean update,
			ServiceAddPromotionActivity activity) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("token", token);
			obj.put("title", p.getName());
			obj.put("term_of_condition", p.getTermOfCondition());
			obj.put("details", p.getDiscount());
			obj.put("promotion_start_date", p.getStringValidDateStart());
			obj.put("promotion_end_date", p.getStringValidDateEnd());
			if (update) {
				obj.put("users_manager_promotion_id", p.getId());
			}
			// getIsPublish must hold a decimal integer string; otherwise parseInt throws, the
			// catch swallows it, and the returned body lacks both is_publish and servicePromotion.
			obj.put("is_publish", Integer.parseInt(p.getIsPublish()));

			obj.put("servicePromotion",
					parseFromListServicePromotoionToJson(lstService, update, activity));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj.toString();
	}

	/**
	 * Same name-keyed layout as parseFromListServiceToJson, but each child is serialized by the
	 * promotion-edit rules.
	 */
	public static JSONObject parseFromListServicePromotoionToJson(
			List<Service> s, boolean update, ServiceAddPromotionActivity activity) {
		JSONObject obj = new JSONObject();
		try {
			int count = s.size();
			for (int i = 0; i < count; i++) {
				Service child = s.get(i);
				String k = child.getName();
				JSONArray arr = new JSONArray();
				List<ServiceChild> sChild = child.getChildren();
				for (int j = 0; j < sChild.size(); j++) {
					arr.put(parseFromServiceChildPromotionToJson(
							sChild.get(j), update));
				}
				obj.put(k, arr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Differs from parseFromServiceChildToJson: manager_promotion_id is added only when updating,
	 * category_id is written even when empty, no description is sent, is_default is the number 1
	 * or 0, and the checked flag goes out as getShort_checked returns it rather than as a "1"/"0"
	 * string.
	 */
	public static JSONObject parseFromServiceChildPromotionToJson(
			ServiceChild c, boolean update) {
		JSONObject obj = new JSONObject();
		try {
			if (update) {
				obj.put("manager_promotion_id", c.getManager_promotion_id());
			}
			obj.put("service_manager_id", c.getService_manager_id());
			obj.put("category_id", c.getCategory_id());
			obj.put("name", c.getName());
			List<ServiceChildType> types = c.getChildTypes();
			for (int i = 0; i < types.size(); i++) {
				ServiceChildType child = types.get(i);
				switch (child.getType()) {
				case ServiceChildType.TYPE_SHORT:
					obj.put("short_price", String.valueOf(child.getShort_price()));
					obj.put("short_price_promotion", String.valueOf(child.getPromo()));
					obj.put("short_checked", child.getShort_checked());
					obj.put("short_is_default", child.getIsDefault() == true ? 1: 0);
					break;
				case ServiceChildType.TYPE_MEDIUM:
					obj.put("medium_price", String.valueOf(child.getShort_price()));
					obj.put("medium_price_promotion", String.valueOf(child.getPromo()));
					obj.put("medium_checked", child.getShort_checked());
					obj.put("medium_is_default", child.getIsDefault() == true ? 1 : 0);
					break;
				case ServiceChildType.TYPE_LONG:
					obj.put("long_price", String.valueOf(child.getShort_price()));
					obj.put("long_price_promotion", String.valueOf(child.getPromo()));
					obj.put("long_checked", child.getShort_checked());
					obj.put("long_is_default", child.getIsDefault() == true ? 1: 0);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Update-service body with the checked brands under "hairbrand" and the services under
	 * "service", keyed by lower-cased service name.
	 */
	public static String prepareJsonForUpdateService(Context context,
			String token, List<HairBrand> h, List<Service> s) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("token", token);
			obj.put("hairbrand", parseFromListHairBrandToJson(h));
			obj.put("service", parseFromListServiceToJsonForUpdate(context, s));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * Only checked brands are added, with the id parsed to an int; a non-numeric id throws, ends
	 * the loop and returns the brands collected so far.
	 */
	public static JSONArray parseFromListHairBrandToJson(List<HairBrand> h) {
		JSONArray arr = new JSONArray();
		try {
			for (HairBrand i : h) {
				JSONObject obj = new JSONObject();
				if (i.isCheck()) {
					obj.put("haicare_brand_id", Integer.parseInt(i.getId()));
					arr.put(obj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * Keys are lower-cased names, so two services whose names differ only in case collide and the
	 * last one wins.
	 */
	public static JSONObject parseFromListServiceToJsonForUpdate(
			Context context, List<Service> s) {
		JSONObject obj = new JSONObject();
		try {
			for (Service i : s) {
				List<ServiceChild> child = i.getChildren();
				obj.put(i.getName().toLowerCase(),
						parseFromListServiceChildToUpdate(child));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Each child carries its ids, name, description and, per size, a price string and a "1"/"0"
	 * checked flag; no promotion price and no default flag are included.
	 */
	public static JSONArray parseFromListServiceChildToUpdate(
			List<ServiceChild> l) {
		JSONArray arr = new JSONArray();
		try {
			for (ServiceChild c : l) {
				JSONObject obj = new JSONObject();
				obj.put("service_manager_id", c.getService_manager_id());
				obj.put("category_id", c.getCategory_id());
				obj.put("name", c.getName());
				obj.put("description", c.getDescription());
				List<ServiceChildType> child = c.getChildTypes();
				for (ServiceChildType type : child) {
					switch (type.getType()) {
					case ServiceChildType.TYPE_SHORT:
						obj.put("short_price", "" + type.getShort_price());
						obj.put("short_checked", type.getShort_checked() == true ? "1"
								: "0");
						break;
					case ServiceChildType.TYPE_MEDIUM:
						obj.put("medium_price", "" + type.getShort_price());
						obj.put("medium_checked", type.getShort_checked() == true ? "1"
								: "0");
						break;
					case ServiceChildType.TYPE_LONG:
						obj.put("long_price", "" + type.getShort_price());
						obj.put("long_checked", type.getShort_checked() == true ? "1"
								: "0");
						break;
					}

				}
				arr.put(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * Body naming the promotion by users_manager_promotion_id, next to the token.
	 */
	public static String prepareJsonToDeletePromotion(String token, int proId) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("token", token);
			obj.put("users_manager_promotion_id", proId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
}
