/*
 * Fills the verification form with the data the server already holds, acting as the RxJava
 * observer of the request started in AuthActivity.onCreate. onNext selects the matching
 * organisation type, writes the text fields from the meta and attribute of the response, and
 * resets the letter image. It also registers SubscribeItemsObserver with the response on the view
 * model's subscribeItems. Errors and completion change nothing.
 */
package com.fenralia.app.appfactory.activity.auth

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.load
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.details.been.info.SelfMediaInfoMode
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

 class SelfMediaInfoObserver(val activity:AuthActivity,private val userInfo:UserInfo) : Observer<SelfMediaInfoMode> {
     override fun onComplete() {

     }

     override fun onSubscribe(d: Disposable) {

     }

     override fun onNext(t: SelfMediaInfoMode) {

         // business is null for personal forms, so the type row is left alone. IDs are compared
         // with both sides trimmed, and the first match sets the label and stores its index as the
         // tag on tv_type for submit.
         if (activity.business != null) {
             for (bus in activity.business!!) {
                 if (bus.authorTypeId.trim() == t.data?.meta?.attribute?.authorTypeId?.trim()){
                     activity.findViewById<TextView>(R.id.tv_type).text = (bus.authorTypeName)

                     activity.findViewById<TextView>(R.id.tv_type).tag = if( activity.business!!.indexOf(bus) >= 0) {
                         activity.business!!.indexOf(bus)
                     }else {
                         null
                     }
                     break
                 }
             }
         }

         activity.findViewById<CircleImageView>(R.id.image_user_icon).load(userInfo.avatar)
         activity.findViewById<TextView>(R.id.tv_user_nick_name).text = userInfo.nickname
         activity.findViewById<EditText>(R.id.ed_introduction).setText(t.data?.meta?.description)
         activity.findViewById<EditText>(R.id.ed_description).setText(t.data?.meta?.attribute?.depiction)

         // Uses the activity as lifecycle owner, so the observation ends with the screen. It
         // receives this observer and the full response.
         activity.authViewModel?.subscribeItems?.observe(activity, SubscribeItemsObserver(this@SelfMediaInfoObserver,t))

         activity.findViewById<EditText>(R.id.ed_company_name).setText(t.data?.meta?.attribute?.companyName)
         activity.findViewById<EditText>(R.id.ed_company_address).setText(t.data?.meta?.attribute?.companyAddress)
         activity.findViewById<EditText>(R.id.ed_org_code).setText(t.data?.meta?.attribute?.creditCode)
         activity.findViewById<EditText>(R.id.ed_operator_name).setText(t.data?.meta?.attribute?.realName)
         activity.findViewById<EditText>(R.id.ed_identification_number).setText(t.data?.meta?.attribute?.idCard)
         activity.findViewById<EditText>(R.id.ed_phone_number).setText(t.data?.meta?.attribute?.realPhone)
         activity.findViewById<EditText>(R.id.ed_email).setText(t.data?.meta?.attribute?.authorEmail)
         // Shows the placeholder letter image; checkProvePath is not changed here.
         activity.findViewById<ImageView>(R.id.image_letter).setImageResource(R.drawable.auth_letter)
     }

     /**
      * Failures are ignored, and the form keeps whatever the user already had.
      */
     override fun onError(e: Throwable) {

     }
 }
