/*
 * Two server calls that feed LiveData. getTags posts the list of AuthorTag on success. joinSpider
 * sends the verification form as multipart and posts the parsed JoinSpiderData. On any failure it
 * posts a JoinSpiderData that holds only an error description.
 */
package com.fenralia.app.appfactory.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.fenralia.app.reslib.model.JoinSpiderData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/** The verification form's data: the tags to choose from and the answer to a submitted form. */
class AuthViewModel : ViewModel() {
    val subscribeItems = MutableLiveData<List<AuthorTag>>()
    val joinResultData = MutableLiveData<JoinSpiderData>()

    fun getTags(accessToken: String) {
        DataInvokeUtil.getLanmeLorApi().getAuthorTags(accessToken)
            .map { body ->
                val json = JSON.parseObject(body.string())
                // A false state becomes an exception, so the error lambda only prints it and
                // subscribeItems keeps its earlier value.
                if (!json.getBooleanValue("state")) throw IllegalStateException(json.getJSONObject("error")?.getString("description"))
                // The tags are taken from data.meta and mapped onto AuthorTag by field name.
                json.getJSONObject("data").getJSONArray("meta").toJavaList(AuthorTag::class.java)
            }
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ subscribeItems.value = it }, { it.printStackTrace() })
    }

    /** Sends the form: fields as text parts, each picked image (by its key) as a file part. */
    fun joinSpider(fields: HashMap<String, Any>, files: HashMap<String, String>, spiderUserId: String,
                   tenantId: String, spiderHost: String, context: Context) {
        val text = MediaType.parse("text/plain; charset=utf-8")
        val parts = HashMap<String, RequestBody>()
        // Each field value is sent as plain text through its toString.
        for ((key, value) in fields) parts[key] = RequestBody.create(text, value.toString())
        // tenantid is put after the fields, so it replaces any tenantid key that came in fields.
        parts["tenantid"] = RequestBody.create(text, tenantId)
        // Entries with an empty path are skipped, so an unpicked image slot sends no part.
        val fileParts = files.filterValues { it.isNotEmpty() }.map { (key, path) ->
            val file = File(path)
            MultipartBody.Part.createFormData(key, file.name, RequestBody.create(MediaType.parse("image/*"), file))
        }
        // The access token is read from UserInfo at submit time.
        DataInvokeUtil.getLanmeLorApi()
            .joinSpider(UserInfo.getUserInfo(context).access_token, parts, fileParts)
            .map { body -> JSON.parseObject(body.string(), JoinSpiderData::class.java) }
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ joinResultData.value = it }, {
                it.printStackTrace()
                // A failed submit still posts a value: a new JoinSpiderData with a new Error and a
                // fixed description, so observers hear back either way.
                val failed = JoinSpiderData()
                failed.error = JoinSpiderData.Error()
                failed.error.description = "提交失败，请检查网络"
                joinResultData.value = failed
            })
    }
}
