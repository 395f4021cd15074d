/*
 * Wraps a set of truck-buying and traffic-violation HTTP endpoints behind IBuyCarBll, sending
 * every request through one IDao built on a Volley RequestQueue. Each public method stores the
 * caller's CallBackListener in a field, builds a GET URL or POST form, and passes it to the DAO
 * together with a NetWorkCallBackListener. When the reply arrives, that network listener prints
 * the raw text and converts the JSON into a typed entity through AJsonObjectSerialization; on
 * failure it converts the message into a FailedEntity. It then hands the result to the listener it
 * reads from the field at that moment. The brand-car and city calls go through bindListener, which
 * rewrites the field just before delegating, and JSON array replies produce no callback.
 */
package com.ixvivel.networkmodule.bll.impl;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.callbacklistener.NetWorkCallBackListener;
import com.ixvivel.networkmodule.dao.impl.Dao;
import com.ixvivel.networkmodule.dao.interfaces.IDao;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SuccessfulEntity;
import com.ixvivel.networkmodule.entity.request.RqDeleteVioCarEntity;
import com.ixvivel.networkmodule.entity.request.RqSubmitMinPriceEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAreaListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetBrandListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetBrandcarListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCityListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetDealerListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetFilterSearchCarListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetFilterTagsEntity;
import com.ixvivel.networkmodule.entity.response.RpGetFilterTruckNumsEntity;
import com.ixvivel.networkmodule.entity.response.RpGetProvinceListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetRecommandBrandList;
import com.ixvivel.networkmodule.entity.response.RpGetTruckOverviewEntity;
import com.ixvivel.networkmodule.entity.response.RpGetTruckinfoConfigEntity;
import com.ixvivel.networkmodule.entity.response.RpGetTruckinfoImgEntity;
import com.ixvivel.networkmodule.entity.response.RpGetVioCarListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetVioIndexListByCarnumEntity;
import com.ixvivel.networkmodule.entity.response.RpGetVioRulesListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetVioSupportProvinceListEntity;
import com.ixvivel.networkmodule.entity.response.RpSubmitMinPriceEntity;
import com.ixvivel.networkmodule.utils.AJsonObjectSerialization;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购车的业务
 */
public class BuyCarBll implements IBuyCarBll {
	/**
	 * Created once in the constructor and shared by every request; all traffic goes through its
	 * StringRequest method with the URL, HTTP method, form map, header and content type, in that
	 * argument order.
	 */
	private IDao mDao;

	/**
	 * Each field holds the listener of the most recent caller of its kind of request, and the
	 * matching network listener reads it only when the reply comes back. For calls that pass their
	 * shared network listener directly, a second call of the same kind before the first reply
	 * makes both replies go to the second caller.
	 */
	private CallBackListener getRecommandBrandsCallBackListener;
	private CallBackListener getBrandcarsCallBackListener;
	private CallBackListener getBrandListCallBackListener;
	private CallBackListener getTruckinfoOverviewCallBackListener;
	private CallBackListener getTruckinfoParamsCallBackListener;
	private CallBackListener getTruckinfoPhotosCallBackListener;
	private CallBackListener getDealerListCallBackListener;
	private CallBackListener getTruckTagsInfoCallBackListener;
	private CallBackListener getFilterTruckNumsCallBackListener;
	private CallBackListener getSearchTruckListCallBackListener;
	private CallBackListener getProvinceListCallBackListener;
	private CallBackListener getVipSupportProvinceListCallBackListener;
	private CallBackListener getVioRulesListCallBackListener;
	private CallBackListener getVioListByCarnumCallBackListener;
	private CallBackListener getVioListByUseridCallBackListener;
	private CallBackListener getVioDetailByUseridCallBackListener;
	private CallBackListener getVioCarListCallBackListener;
	private CallBackListener getCityListCallBackListener;
	private CallBackListener getAreaListCallBackListener;

	private CallBackListener getSubmitAskMinPriceInfoCallBackListener;

	private CallBackListener delVioCarCallBackListener;

	/**
	 * The queue is used only to build the Dao; requests from this object run on whatever queue the
	 * caller supplies.
	 */
	public BuyCarBll(RequestQueue mQueue) {
		mDao = new Dao(mQueue);
	}

	@Override
	public void getRecommandBrands(CallBackListener callBackListener) {
		getRecommandBrandsCallBackListener = callBackListener;
		String url = "http://api.vehicle-service.example/buycar/listRecommendedBrands";

		// The two nulls are the form map and the header argument, so this GET sends neither. Every
		// call in this class passes the same form-urlencoded content type, GETs included.
		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getRecommandBrandsNetWorkCallBackListener);
	}

	/**
	 * Field initializers like this run before the constructor body, so every network listener
	 * exists before mDao is created and before any request can reference it.
	 */
	private NetWorkCallBackListener getRecommandBrandsNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			// The reply object is turned back into text so AJsonObjectSerialization can map it
			// onto the response entity; the print goes to standard output.
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetRecommandBrandList entity = AJsonObjectSerialization.json2Object(jsonStr,
					RpGetRecommandBrandList.class);
			// The field is read here, at reply time, not when the request was sent, so it returns
			// whichever listener getRecommandBrands stored last.
			getRecommandBrandsCallBackListener.requestSuccess(entity);
		}

		// Array-shaped replies are dropped here and in every other network listener in this class.
		// Neither success nor failure reaches the caller, so a caller waiting on such a reply gets
		// no callback.
		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			// The failure message is parsed as JSON into FailedEntity, so the error text the DAO
			// hands over is treated as a JSON object, not as plain text.
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getRecommandBrandsCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getBrandcarsList(int b_id, int s_id, CallBackListener callBackListener) {
		// The reply does not depend on this store. bindListener writes the same field again at
		// reply time, immediately before the shared network listener reads it.
		getBrandcarsCallBackListener = callBackListener;
		// Both ids are formatted with %d. For example, b_id 12 and s_id 0 give
		// brandid=12&series_id=0 in the query.
		String url = String.format("http://api.vehicle-service.example/buycar/listTruckByBrand?brandid=%d&series_id=%d", b_id,
				s_id);

		// Passing false selects the brand-car network listener, so this reply is parsed as
		// RpGetBrandcarListEntity.
		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				bindListener(callBackListener, false));
	}

	/**
	 * Series lists share the brand-car listener field and network listener with getBrandcarsList,
	 * so a series reply is also parsed into RpGetBrandcarListEntity.
	 */
	@Override
	public void getBrandseriesList(int b_id, CallBackListener callBackListener) {
		getBrandcarsCallBackListener = callBackListener;
		String url = String.format("http://api.vehicle-service.example/buycar/listSeriesByBrand?brandid=%d", b_id);

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				bindListener(callBackListener, false));
	}

	/**
	 * The brand-car and city calls each share one listener field. The reply's wrapper puts its
	 * own call's listener back in that field just before the shared network listener reads it.
	 */
	private NetWorkCallBackListener bindListener(final CallBackListener callBackListener, final boolean cityList) {
		// A fresh wrapper is created for each request and captures that request's listener. Two
		// brand-car or city calls in flight therefore each get their own reply, instead of both
		// going to the last caller.
		return new NetWorkCallBackListener() {
			@Override
			public void requestSuccess(JSONObject response) {
				select().requestSuccess(response);
			}

			@Override
			public void requestSuccess(JSONArray response) {
				select().requestSuccess(response);
			}

			@Override
			public void requestFailed(String message) {
				select().requestFailed(message);
			}

			// The field write happens immediately before the shared listener's method runs, inside
			// the same call. That order makes the shared listener read this wrapper's listener
			// rather than one stored by a later request.
			private NetWorkCallBackListener select() {
				// true routes to the city listener, which parses RpGetCityListEntity; false routes
				// to the brand-car listener. There is no third target.
				if (cityList) {
					getCityListCallBackListener = callBackListener;
					return getCityListNetWorkCallBackListener;
				}
				getBrandcarsCallBackListener = callBackListener;
				return getBrandcarsNetWorkCallBackListener;
			}
		};
	}

	/**
	 * Reached only through bindListener with false, for both getBrandcarsList and
	 * getBrandseriesList; no request passes it to the DAO directly.
	 */
	private NetWorkCallBackListener getBrandcarsNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetBrandcarListEntity entity = AJsonObjectSerialization.json2Object(jsonStr, RpGetBrandcarListEntity.class);
			getBrandcarsCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getBrandcarsCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getBrandsList(CallBackListener callBackListener) {
		// Lists all brands with no parameters; the reply goes to whichever listener this method
		// stored last.
		getBrandListCallBackListener = callBackListener;
		String url = "http://api.vehicle-service.example/buycar/listAllBrands";

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getBrandListNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getBrandListNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetBrandListEntity entity = AJsonObjectSerialization.json2Object(jsonStr, RpGetBrandListEntity.class);
			getBrandListCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getBrandListCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getTruckinfoOverview(int truck_info_id, CallBackListener callBackListener) {
		getTruckinfoOverviewCallBackListener = callBackListener;

		// truck_info_id is formatted with %d, so 305 gives truck_info_id=305. The overview,
		// parameter and photo calls use the same id against three endpoints with three separate
		// listener fields, so they can be issued together without replacing each other's listener.
		String url = String.format("http://api.vehicle-service.example/buycar/truckBaseInfo?truck_info_id=%d", truck_info_id);

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getTruckinfoOverviewNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getTruckinfoOverviewNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetTruckOverviewEntity entity = AJsonObjectSerialization.json2Object(jsonStr, RpGetTruckOverviewEntity.class);
			getTruckinfoOverviewCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getTruckinfoOverviewCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getTruckinfoParams(int truck_info_id, CallBackListener callBackListener) {
		getTruckinfoParamsCallBackListener = callBackListener;

		// Same id format as the overview call; the reply is parsed into
		// RpGetTruckinfoConfigEntity.
		String url = String.format("http://api.vehicle-service.example/buycar/truckParamInfo?truck_info_id=%d", truck_info_id);

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getTruckinfoParamsNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getTruckinfoParamsNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetTruckinfoConfigEntity entity = AJsonObjectSerialization.json2Object(jsonStr,
					RpGetTruckinfoConfigEntity.class);
			getTruckinfoParamsCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getTruckinfoParamsCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getTruckinfoPhotos(int truck_info_id, CallBackListener callBackListener) {
		getTruckinfoPhotosCallBackListener = callBackListener;

		// Same id format again; the reply is parsed into RpGetTruckinfoImgEntity.
		String url = String.format("http://api.vehicle-service.example/buycar/truckImageInfo?truck_info_id=%d", truck_info_id);

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getTruckinfoPhotosNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getTruckinfoPhotosNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetTruckinfoImgEntity entity = AJsonObjectSerialization.json2Object(jsonStr, RpGetTruckinfoImgEntity.class);
			getTruckinfoPhotosCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getTruckinfoPhotosCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getDealerList(int truck_id, String city_name, CallBackListener callBackListener) {
		getDealerListCallBackListener = callBackListener;

		// The city name is URL-encoded so spaces, ampersands and non-ASCII characters do not split
		// or break the query; for example, a name with a space becomes two words joined by a plus
		// sign.
		try {
			city_name = URLEncoder.encode(city_name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 is reported unsupported, the stack trace is printed and the name goes into
			// the URL unencoded.
			e.printStackTrace();
		}

		// Only city_name needs encoding here, because truck_id is an int formatted with %d.
		String url = String.format("http://api.vehicle-service.example/buycar/truckDealerInfo?truckid=%d&city_name=%s", truck_id,
				city_name);

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getDealerListNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getDealerListNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetDealerListEntity entity = AJsonObjectSerialization.json2Object(jsonStr, RpGetDealerListEntity.class);
			getDealerListCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getDealerListCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getTruckTagsInfo(CallBackListener callBackListener) {
		// No parameters; the tag list returned here is what the tags argument of the two filter
		// calls below refers to.
		getTruckTagsInfoCallBackListener = callBackListener;
		String url = "http://api.vehicle-service.example/buycar/truckTagsInfo";

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getTruckTagsInfoNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getTruckTagsInfoNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetFilterTagsEntity entity = AJsonObjectSerialization.json2Object(jsonStr, RpGetFilterTagsEntity.class);
			getTruckTagsInfoCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getTruckTagsInfoCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getFilterTruckNums(int brand_id, String tags, double low_price, double high_price, int type,
			CallBackListener callBackListener) {
		getFilterTruckNumsCallBackListener = callBackListener;

		// %f prints doubles with six decimals, so low_price 10 and high_price 25.5 become
		// low_price=10.000000&high_price=25.500000. The tags string is inserted as given.
		String url = String.format(
				"http://api.vehicle-service.example/buycar/searchTruckNumsByCond?brand_id=%d&tagid=%s&low_price=%f&high_price=%f&type=%d",
				brand_id, tags, low_price, high_price, type);

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getFilterTruckNumsNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getFilterTruckNumsNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetFilterTruckNumsEntity entity = AJsonObjectSerialization.json2Object(jsonStr,
					RpGetFilterTruckNumsEntity.class);
			getFilterTruckNumsCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getFilterTruckNumsCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getSearchTruckList(int brand_id, String tags, double low_price, double high_price, int page, int rows,
			int type, CallBackListener callBackListener) {
		getSearchTruckListCallBackListener = callBackListener;

		// Uses the same filter parameters as getFilterTruckNums, plus page and rows for paging.
		// The two calls use separate fields and listeners, so a count and a result page can be
		// requested together.
		String url = String.format(
				"http://api.vehicle-service.example/buycar/searchTruckByCond?brand_id=%d&tagid=%s&low_price=%f&high_price=%f&page=%d&rows=%d&type=%d",
				brand_id, tags, low_price, high_price, page, rows, type);

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getSearchTruckListNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getSearchTruckListNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetFilterSearchCarListEntity entity = AJsonObjectSerialization.json2Object(jsonStr,
					RpGetFilterSearchCarListEntity.class);
			getSearchTruckListCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getSearchTruckListCallBackListener.requestFailed(entity);
		}
	};

	// 违章查询接口.================================================================================
	@Override
	public void getProvinceList(CallBackListener callBackListener) {
		// Requests the full province list with no parameters; the reply is parsed into
		// RpGetProvinceListEntity.
		getProvinceListCallBackListener = callBackListener;
		String url = "http://api.vehicle-service.example/common/provinceInfo/listAll";

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getProvinceListNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getProvinceListNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetProvinceListEntity entity = AJsonObjectSerialization.json2Object(jsonStr, RpGetProvinceListEntity.class);
			getProvinceListCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getProvinceListCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getVioSupportProvinceList(String type, CallBackListener callBackListener) {
		// The field name differs from the method name, but this is the field that
		// getVioSupportProvinceListNetWorkCallBackListener reads when the reply arrives.
		getVipSupportProvinceListCallBackListener = callBackListener;

		// The type string becomes the cartype query value as given.
		String url = String.format("http://api.vehicle-service.example/car/queryVio/queryProvince?cartype=%s", type);

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getVioSupportProvinceListNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getVioSupportProvinceListNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetVioSupportProvinceListEntity entity = AJsonObjectSerialization.json2Object(jsonStr,
					RpGetVioSupportProvinceListEntity.class);
			getVipSupportProvinceListCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getVipSupportProvinceListCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getVioRulesList(String provinceid, CallBackListener callBackListener) {
		getVioRulesListCallBackListener = callBackListener;

		// provinceid is a String inserted as given; for example, "11" gives provinceId=11.
		String url = String.format("http://api.vehicle-service.example/car/queryVio/queryRules?provinceId=%s", provinceid);

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getVioRulesListNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getVioRulesListNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetVioRulesListEntity entity = AJsonObjectSerialization.json2Object(jsonStr, RpGetVioRulesListEntity.class);
			getVioRulesListCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getVioRulesListCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getVioIndexListByPlatenumber(String platenumber, CallBackListener callBackListener) {
		getVioListByCarnumCallBackListener = callBackListener;

		// The plate number is placed into the query as given.
		String url = String.format("http://api.vehicle-service.example/car/queryVio/queryTotalByNumber?platenumber=%s", platenumber);

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getVioIndexListByCarnumNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getVioIndexListByCarnumNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetVioIndexListByCarnumEntity entity = AJsonObjectSerialization.json2Object(jsonStr,
					RpGetVioIndexListByCarnumEntity.class);
			getVioListByCarnumCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getVioListByCarnumCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getVioIndexListByUserId(String userid, String token, CallBackListener callBackListener) {
		getVioListByUseridCallBackListener = callBackListener;
		// This call, the detail call and the delete call use https and pass "Bearer " + token as
		// the header argument. For a token abc the DAO receives "Bearer abc"; every other call in
		// this class passes null there.
		String header = "Bearer " + token;
		String url = String.format("https://api.vehicle-service.example/car/queryTotalByUserid?userid=%s", userid);

		mDao.StringRequest(url, Request.Method.GET, null, header, "application/x-www-form-urlencoded",
				getVioIndexListByUseridNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getVioIndexListByUseridNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			// The user-id summary is parsed into the same RpGetVioIndexListByCarnumEntity as the
			// plate-number summary, but through its own field. A plate query and a user query can
			// therefore be pending at once without crossing replies.
			RpGetVioIndexListByCarnumEntity entity = AJsonObjectSerialization.json2Object(jsonStr,
					RpGetVioIndexListByCarnumEntity.class);
			getVioListByUseridCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getVioListByUseridCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getVioDetailByUseridList(String cartype, String platenumber, String userid, String token,
			CallBackListener callBackListener) {
		getVioDetailByUseridCallBackListener = callBackListener;
		String header = "Bearer " + token;
		// Three string values fill the query in the order cartype, platenumber, userid; the token
		// appears only in the header, not in the URL.
		String url = String.format("https://api.vehicle-service.example/car/queryVioById?cartype=%s&platenumber=%s&userid=%s", cartype,
				platenumber, userid);

		mDao.StringRequest(url, Request.Method.GET, null, header, "application/x-www-form-urlencoded",
				getVioDetailNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getVioDetailNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			// Detail replies use the same RpGetVioCarListEntity as getVioCarList, each through its
			// own listener field.
			RpGetVioCarListEntity entity = AJsonObjectSerialization.json2Object(jsonStr, RpGetVioCarListEntity.class);
			getVioDetailByUseridCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getVioDetailByUseridCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getVioCarList(String cartype, String platenumber, String vin, String engineNo, String sjhm,
			String userid, CallBackListener callBackListener) {
		getVioCarListCallBackListener = callBackListener;
		// Six string parameters fill the query in this order. String.format writes a null argument
		// as the four letters null, so a missing vin yields vin=null rather than an empty value.
		String url = String.format(
				"http://api.vehicle-service.example/car/queryVio/query?cartype=%s&platenumber=%s&vin=%s&engineNo=%s&sjhm=%s&userid=%s",
				cartype, platenumber, vin, engineNo, sjhm, userid);

		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getVioCarListNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getVioCarListNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetVioCarListEntity entity = AJsonObjectSerialization.json2Object(jsonStr, RpGetVioCarListEntity.class);
			getVioCarListCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getVioCarListCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getCityList(CallBackListener callBackListener) {
		// getCityList and getCityListAll request the same all-cities URL, and getCityListByProid
		// adds provinceId. All three go through bindListener with true, so each reply reaches the
		// listener passed to that call.
		getCityListCallBackListener = callBackListener;
		String url = String.format("http://api.vehicle-service.example/common/cityInfo/listAll");
		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				bindListener(callBackListener, true));
	}

	@Override
	public void getCityListByProid(String proid, CallBackListener callBackListener) {
		getCityListCallBackListener = callBackListener;
		// proid becomes the provinceId query value as given.
		String url = String.format("http://api.vehicle-service.example/common/cityInfo/listByPid?provinceId=%s", proid);
		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				bindListener(callBackListener, true));
	}

	@Override
	public void getCityListAll(CallBackListener callBackListener) {
		getCityListCallBackListener = callBackListener;
		String url = String.format("http://api.vehicle-service.example/common/cityInfo/listAll");
		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				bindListener(callBackListener, true));
	}

	/**
	 * Reached only through bindListener with true; it reads getCityListCallBackListener, which the
	 * wrapper has just set for this reply.
	 */
	private NetWorkCallBackListener getCityListNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetCityListEntity entity = AJsonObjectSerialization.json2Object(jsonStr, RpGetCityListEntity.class);
			getCityListCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getCityListCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void getAreaList(CallBackListener callBackListener) {
		// getAreaList and getAreaListAll send the identical request and share this field and
		// network listener directly. Unlike the city calls, an area reply goes to whichever area
		// caller stored its listener last.
		getAreaListCallBackListener = callBackListener;
		String url = String.format("http://api.vehicle-service.example/common/zoneInfo/listAll");
		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getAreaListNetWorkCallBackListener);
	}

	@Override
	public void getAreaListAll(CallBackListener callBackListener) {
		getAreaListCallBackListener = callBackListener;
		String url = String.format("http://api.vehicle-service.example/common/zoneInfo/listAll");
		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded",
				getAreaListNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getAreaListNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpGetAreaListEntity entity = AJsonObjectSerialization.json2Object(jsonStr, RpGetAreaListEntity.class);
			getAreaListCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getAreaListCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void submitAskMinPriceInfo(RqSubmitMinPriceEntity requestEntity, CallBackListener callBackListener) {
		getSubmitAskMinPriceInfoCallBackListener = callBackListener;
		// The request entity is flattened into a string map by entity2HaspMap, and that map
		// becomes the POST form body; no header is sent.
		Map<String, String> mapRequest = AJsonObjectSerialization.entity2HaspMap(requestEntity);
		String url = "http://api.vehicle-service.example/buycar/addInquiryInfo";

		mDao.StringRequest(url, Request.Method.POST, mapRequest, null, "application/x-www-form-urlencoded",
				submitAskMinPriceInfoNetWorkCallBackListener);
	}

	private NetWorkCallBackListener submitAskMinPriceInfoNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			RpSubmitMinPriceEntity entity = AJsonObjectSerialization.json2Object(jsonStr, RpSubmitMinPriceEntity.class);
			// A successful inquiry reply is parsed into RpSubmitMinPriceEntity before reaching the
			// caller.
			getSubmitAskMinPriceInfoCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getSubmitAskMinPriceInfoCallBackListener.requestFailed(entity);
		}
	};

	@Override
	public void delVioCar(String userid, String token, String platenumber, String cartype,
			CallBackListener callBackListener) {
		delVioCarCallBackListener = callBackListener;

		// The body is built from userid, platenumber and cartype; the token is not part of the
		// form and travels only in the header below.
		RqDeleteVioCarEntity entity = new RqDeleteVioCarEntity(userid, platenumber, cartype);
		Map<String, String> mapRequest = AJsonObjectSerialization.entity2HaspMap(entity);
		String header = "Bearer " + token;
		String url = "https://api.vehicle-service.example/car/delBindVioVeh";

		// POST with a form map and a bearer header, the only call here that sends both.
		mDao.StringRequest(url, Request.Method.POST, mapRequest, header, "application/x-www-form-urlencoded",
				delVioCarNetWorkCallBackListener);
	}

	private NetWorkCallBackListener delVioCarNetWorkCallBackListener = new NetWorkCallBackListener() {

		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);

			// A delete reply is parsed into the generic SuccessfulEntity rather than a
			// call-specific response type.
			SuccessfulEntity entity = AJsonObjectSerialization.json2Object(jsonStr, SuccessfulEntity.class);
			delVioCarCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {

		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			// Same failure path as every other call: the DAO's message is parsed as JSON into
			// FailedEntity and passed to the stored delete listener.
			FailedEntity entity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			delVioCarCallBackListener.requestFailed(entity);
		}
	};
}
