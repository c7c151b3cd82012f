/*
 * Shows one editable text field for either a nickname or a personal introduction and hands the
 * edited text back to the calling screen. The MODIFY_TITLE extra picks the mode and the INFO extra
 * supplies the starting text. onCreate wires a TextWatcher that removes characters typed past a
 * length cap. It also passes SimpleTitleUtil a confirm listener that rejects blank input and
 * otherwise returns the trimmed text as INFO with result code 10087 before finishing.
 */
package com.fenralia.app.appfactory.activity.sign

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.SimpleTitleUtil
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.view.SimpleDialog
import kotlinx.android.synthetic.main.jscn_profile_modify_activity.*
import org.jetbrains.anko.singleLine

/**
 * 修改昵称或简介
 */

class UserModifyActivity:BaseBackActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.jscn_profile_modify_activity
    }
    override fun showTitleBar(): Boolean {
        return false
    }
    var progressDialog: SimpleDialog?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog=SimpleDialog(this)


        // Only an exact match with the nickname title string selects nickname mode, with the
        // nickname hint and a 20-character cap. Any other value, null included, selects
        // introduction mode with a 100-character cap.
        val titleStr=intent.getStringExtra("MODIFY_TITLE")
        // Turned off so that longer introduction text wraps across lines instead of staying on one
        // line.
        searchText.singleLine=false
        searchText.setText(intent.getStringExtra("INFO"))
        if (titleStr=="修改昵称") {
            searchText.hint = "请输入昵称"
        }else{
            searchText.hint = "请输入简介"
        }
        searchText.addTextChangedListener(object:TextWatcher{
            private var selectionStart = 0
            private var selectionEnd = 0

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Example in nickname mode: with 20 characters and the caret at the end, typing a 21st
            // gives length 21 and caret 21, so delete(20, 21) removes that character. Reassigning
            // the text runs this watcher again, but the length is then back within the cap, so
            // nothing more is removed.
            override fun afterTextChanged(s: Editable?) {
                var temp = searchText?.text
                var tempLength:Int = temp!!.length
                selectionStart = searchText!!.selectionStart
                selectionEnd = searchText!!.selectionEnd
                // 超出字数限制时删掉刚输入的字符
                if (titleStr=="修改昵称") {
                    if (tempLength > 20) {
                        s!!.delete(selectionStart - 1, selectionEnd)
                        searchText.text = s
                        searchText.setSelection(s.length)
                    }
                }else{
                    if (tempLength > 100) {
                        ToastUtil.show(this@UserModifyActivity,"个人简介最多支持100个字")
                        s!!.delete(selectionStart - 1, selectionEnd)
                        searchText.text = s
                        searchText.setSelection(s.length)
                    }
                }
            }
        })


        SimpleTitleUtil(this,titleStr,"确定",object:View.OnClickListener{
            override fun onClick(view: View?) {
                val userInfo=searchText.text.toString()
                // Whitespace-only input counts as empty: the field's hint is shown as a toast and
                // the screen stays open.
                if (TextUtils.isEmpty(userInfo.trim())){
                    Toast.makeText(this@UserModifyActivity,searchText.hint.toString(),Toast.LENGTH_SHORT).show()
                    return
                }
                if (titleStr=="修改昵称") {
                    val intent = Intent()
                    intent.putExtra("INFO", searchText.text.toString().trim())
                    // The caller reads the trimmed text from the INFO extra; both modes return the
                    // same result code.
                    setResult(10087, intent)
                    finish()
                }else{
                    val intent = Intent()
                    intent.putExtra("INFO", searchText.text.toString().trim())
                    setResult(10087, intent)
                    finish()
                }
            }
        })


    }
}
