/*
 * Wraps QuestionsScreenImpl.onQuestionsDismissed in a Function0 so each invoke triggers exactly
 * one call.
 */
package app.navigation.bindings

import questions.QuestionsScreenImpl

/* synthetic class */ class QuestionsDismissedFunction(private val receiver: QuestionsScreenImpl) : Function0<Unit> {
    override fun invoke() {
        receiver.onQuestionsDismissed()
    }
}
