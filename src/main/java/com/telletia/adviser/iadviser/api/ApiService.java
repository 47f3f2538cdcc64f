package com.telletia.adviser.iadviser.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService{
    /**
     * All parameters, paging numbers included, go as query strings on a POST. The response body
     * comes back raw as a ResponseBody.
     */
    @POST("schedule/queryVideo")
    Call<ResponseBody> getCourseCatalog(@Query("token") String token,
                                       @Query("pagesize") String pageSize,
                                       @Query("pageindex") String pageIndex,
                                       @Query("videotype") String videoType);

}
