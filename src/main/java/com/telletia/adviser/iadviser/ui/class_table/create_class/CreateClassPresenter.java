/*
 * Builds form-encoded POST requests for the class-creation screen and turns the responses into
 * callbacks on a CareteClassInterface. Each request method passes a request-type code to
 * onNetPostRequest from BasePresenter. The same code comes back into onSuccess or onFail, where it
 * selects the bean class for Gson parsing and the callback to fire. Every request except
 * requestOpenClass adds the stored userToken itself.
 */
package com.telletia.adviser.iadviser.ui.class_table.create_class;

import android.app.Activity;

import com.telletia.adviser.iadviser.base.BasePresenter;
import com.telletia.adviser.iadviser.bean.ClassChapterBean;
import com.telletia.adviser.iadviser.bean.CourseCatalog;
import com.telletia.adviser.iadviser.bean.MyStudentBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class CreateClassPresenter extends BasePresenter{
    private CareteClassInterface classInterface;
    private Activity context;
    /**
     * These request-type codes are constant variables, so they work as case labels. Each must be
     * distinct, because onSuccess and onFail route responses by them.
     */
    private final int COURSER_CATALOG = 1;
    public final int SELECTE_STUDENT = 2;
    public final int SELECTE_COURSE_CHAPTER = 3;
    public final int YUE_KE = 4;
    private CourseCatalog catalogBean;

    public CreateClassPresenter(CareteClassInterface classInterface, Activity context) {
        this.classInterface = classInterface;
        this.context = context;
    }

    //获取课程列表
    public void getCourseCatalog(String pageindex,String videotype){
        // pagesize is always sent as 1000. Only pageindex and videotype vary between calls.
        RequestBody formBody  = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", "1000")
                .add("pageindex", pageindex)
                .add("videotype", videotype)
                .build();
        onNetPostRequest(context,COURSER_CATALOG,Finals.HTTP_URL+"schedule/queryVideo",formBody);
    }

    public void getSelecteStudent(String videoid){
        RequestBody formBody  = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("videoid", videoid)
                .build();
        onNetPostRequest(context,SELECTE_STUDENT,Finals.HTTP_URL+"schedule/queryStuByVideoid",formBody);
    }

    //获取章节
    public void getCourseChapter(String videoid,String roomid){
        RequestBody formBody  = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("videoid", videoid)
                .add("roomid", roomid)
                .build();
        onNetPostRequest(context,SELECTE_COURSE_CHAPTER,Finals.HTTP_URL+"schedule/querySubByRoomid",formBody);
    }

    //预课
    public void requestOpenClass(RequestBody requestBody){

        // No token is added here, so the caller's body must already carry every field the
        // openClass endpoint needs.
        onNetPostRequest(context,YUE_KE,Finals.HTTP_URL + "schedule/openClass",requestBody);
    }


    @Override
    protected void onSuccess(int requestType, String data) {
        // For YUE_KE the response body is never parsed; the view is only told that the request
        // succeeded.
        switch (requestType){
            case COURSER_CATALOG:
                CourseCatalog catalog = GsonUtils.getInstance().fromJson(data, CourseCatalog.class);
                classInterface.retrunCourseCatalog(catalog);
                break;
            case SELECTE_STUDENT:
                MyStudentBean studentBean = GsonUtils.getInstance().fromJson(data, MyStudentBean.class);
                classInterface.retrunSelecteStudent(studentBean);
                break;
            case SELECTE_COURSE_CHAPTER:
                ClassChapterBean chapterBean = GsonUtils.getInstance().fromJson(data, ClassChapterBean.class);
                classInterface.retrunCourseChapter(chapterBean);
                break;
            case YUE_KE:
                classInterface.YueKeRequestResult();
                break;
        }

    }

    @Override
    protected void onFail(int requestType) {
        // Only a catalog failure reaches the view. Failed student, chapter and open-class requests
        // fall through with no callback.
        switch (requestType){
            case COURSER_CATALOG:
                classInterface.getCourseCatalogFail();
                break;
        }
    }



}
