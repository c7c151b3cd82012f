package com.torvarex.answer.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.answer.R
import com.torvarex.answer.fragment.AnswerFragmentForList

/** Searches the questions: the question list in its search form (showCancel), empty until a search. */
class QuestionSearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_search)
        if (savedInstanceState == null) {
            val fragment = AnswerFragmentForList()
            fragment.arguments = Bundle().apply { putBoolean("showCancel", true) }
            supportFragmentManager.beginTransaction().add(R.id.search_content, fragment).commitNow()
        }
    }
}
