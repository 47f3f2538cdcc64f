/*
 * Copies eighteen views from a layout into fields of a UserDetailsActivity and later clears them
 * again. The constructor finds each view by its resource id and checks it against the field's
 * type. unbind sets every one of those fields to null and then drops its own reference to the
 * activity. The order of calls is therefore construct, then at most one unbind, because a second
 * unbind throws.
 */
package com.telletia.adviser.iadviser.ui.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;

/**
 * The bound fields are assigned directly on the activity instance, so each of them must be
 * non-private in UserDetailsActivity. The type parameter lets the same binding serve any subclass
 * of that activity.
 */
public class UserDetailsActivity_ViewBinding<T extends UserDetailsActivity> implements Unbinder {
    /**
     * Holds the activity from construction until unbind. A null value here is the only signal that
     * the bindings were already cleared.
     */
    protected T target;

    @UiThread
    public UserDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is absent from source or the
        // view has a different class. The quoted text names the field in that error message.
        target.userdetailsImageGuanzhu = Utils.findRequiredViewAsType(source, R.id.userdetails_image_guanzhu, "field 'userdetailsImageGuanzhu'", ImageView.class);
        // The layout must hold a CircleImageView at this id, not a plain ImageView, or the type
        // check above fails.
        target.userdetailsImaheUserpic = Utils.findRequiredViewAsType(source, R.id.userdetails_imahe_userpic, "field 'userdetailsImaheUserpic'", CircleImageView.class);
        target.userdetailsImageChat = Utils.findRequiredViewAsType(source, R.id.userdetails_image_chat, "field 'userdetailsImageChat'", ImageView.class);
        target.userdetailsTextQianming = Utils.findRequiredViewAsType(source, R.id.userdetails_text_qianming, "field 'userdetailsTextQianming'", TextView.class);
        target.userdetailsTextFensishu = Utils.findRequiredViewAsType(source, R.id.userdetails_text_fensishu, "field 'userdetailsTextFensishu'", TextView.class);
        target.userdetailsLayFensshi = Utils.findRequiredViewAsType(source, R.id.userdetails_lay_fensshi, "field 'userdetailsLayFensshi'", LinearLayout.class);
        target.userdetailsTextShangkeshichang = Utils.findRequiredViewAsType(source, R.id.userdetails_text_shangkeshichang, "field 'userdetailsTextShangkeshichang'", TextView.class);
        target.userdetailsLayShangkeshichang = Utils.findRequiredViewAsType(source, R.id.userdetails_lay_shangkeshichang, "field 'userdetailsLayShangkeshichang'", LinearLayout.class);
        target.userdetailsRadiobuttonKetang = Utils.findRequiredViewAsType(source, R.id.userdetails_radiobutton_ketang, "field 'userdetailsRadiobuttonKetang'", RadioButton.class);
        target.userdetailsRadiobuttonGuanzhu = Utils.findRequiredViewAsType(source, R.id.userdetails_radiobutton_guanzhu, "field 'userdetailsRadiobuttonGuanzhu'", RadioButton.class);
        target.userdetailsRadiobuttonDongtai = Utils.findRequiredViewAsType(source, R.id.userdetails_radiobutton_dongtai, "field 'userdetailsRadiobuttonDongtai'", RadioButton.class);
        // Binds the RadioGroup container as well as its three RadioButtons above, so the activity
        // can read the checked state or listen on the group.
        target.userdetailsRadioG = Utils.findRequiredViewAsType(source, R.id.userdetails_radio_g, "field 'userdetailsRadioG'", RadioGroup.class);
        target.userdetailsTextName = Utils.findRequiredViewAsType(source, R.id.userdetails_text_name, "field 'userdetailsTextName'", TextView.class);
        target.userdetails_textId = Utils.findRequiredViewAsType(source, R.id.userdetails_textId, "field 'userdetails_textId'", TextView.class);
        target.userdetailsImageFenxiang = Utils.findRequiredViewAsType(source, R.id.userdetails_image_fenxiang, "field 'userdetailsImageFenxiang'", ImageView.class);
        target.userdetaileFrame = Utils.findRequiredViewAsType(source, R.id.userdetaile_frame, "field 'userdetaileFrame'", FrameLayout.class);
        target.LinerBgs = Utils.findRequiredViewAsType(source, R.id.LinerBgs, "field 'LinerBgs'", LinearLayout.class);
        target.userdataOnlineType = Utils.findRequiredViewAsType(source, R.id.userdataOnlineType, "field 'userdataOnlineType'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second call: target is set to null at the end of the first call, so a
        // repeat lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field keeps the activity from holding views after unbinding, and any later
        // use of them fails fast.
        target.userdetailsImageGuanzhu = null;
        target.userdetailsImaheUserpic = null;
        target.userdetailsImageChat = null;
        target.userdetailsTextQianming = null;
        target.userdetailsTextFensishu = null;
        target.userdetailsLayFensshi = null;
        target.userdetailsTextShangkeshichang = null;
        target.userdetailsLayShangkeshichang = null;
        target.userdetailsRadiobuttonKetang = null;
        target.userdetailsRadiobuttonGuanzhu = null;
        target.userdetailsRadiobuttonDongtai = null;
        target.userdetailsRadioG = null;
        target.userdetailsTextName = null;
        target.userdetails_textId = null;
        target.userdetailsImageFenxiang = null;
        target.userdetaileFrame = null;
        target.LinerBgs = null;
        target.userdataOnlineType = null;

        // Cleared last so the guard above only trips on a real second call, after all fields are
        // released.
        this.target = null;
    }
}
