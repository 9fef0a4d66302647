/*
 * Supplies a screen's content in one of two modes, set by the constructor used. The constructor
 * taking a GlanceWidgetHost sets kind 1; invoke then hands all nine strings to that host's Content
 * method. The constructor taking LongRef colors sets kind 0; invoke then lays out a row filling
 * both directions that holds a ContentColumn of kind 1. Both modes skip the whole group under the
 * same changed-bits check that ActionButton uses.
 */
package app.ui

import basics.Basic

import kotlin.jvm.internal.Ref.LongRef

import lambdas.ComposableLambdas
import modifier.EmptyModifier
import runtime.UiComposer
import sizing.Sizes

import java.io.Serializable

/**
 * Chức năng: Hiển nội dung chi tiết màn hình.
 */
class ScreenContent : (Any?, Any?) -> Any {
    /**
     * kind selects the branch in invoke and also fixes how the loosely typed fields must be cast:
     * kind 1 holds Strings and the host, and kind 0 holds LongRef colors.
     */
    val kind: Int
    /**
     * Holds the GlanceWidgetHost for kind 1 and the body text color for kind 0.
     */
    val source: Any
    val body: String
    val title: String
    val subtitle: String
    val action: String
    val summaryTitle: String
    val summarySubtitle: String
    /**
     * Typed Serializable so the same field can hold either a String or a LongRef, depending on
     * kind.
     */
    val color: Serializable
    val summaryColor: Serializable
    val summaryAction: Serializable

    constructor(
        screen: GlanceWidgetHost,
        body: String,
        title: String,
        subtitle: String,
        action: String,
        summaryTitle: String,
        summarySubtitle: String,
        color: String,
        summaryColor: String,
        summaryAction: String,
    ) {
        kind = 1
        source = screen
        this.body = body
        this.title = title
        this.subtitle = subtitle
        this.action = action
        this.summaryTitle = summaryTitle
        this.summarySubtitle = summarySubtitle
        this.color = color
        this.summaryColor = summaryColor
        this.summaryAction = summaryAction
    }

    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        when (kind) {
            0 -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val modifier = Sizes.fillBoth(EmptyModifier.INSTANCE)
                    // These casts succeed only for objects built by the LongRef constructor, the
                    // one that sets kind 0.
                    val summaryColor = this.summaryColor as LongRef
                    val bodyColor = source as LongRef
                    val color = this.color as LongRef
                    val summaryAction = this.summaryAction as LongRef
                    // Arguments map by position onto ContentColumn. body becomes the label, title
                    // the badge, subtitle the main value and action the icon. summaryTitle becomes
                    // the second action's text and summarySubtitle the first action's text.
                    Basic.row(
                        modifier,
                        1,
                        ComposableLambdas.create(
                            -1110993307,
                            ContentColumn(
                                bodyColor,
                                body,
                                title,
                                subtitle,
                                color,
                                action,
                                summaryColor,
                                summaryTitle,
                                summarySubtitle,
                                summaryAction,
                                1
                            ),
                            composer
                        ),
                        composer,
                        3072,
                        0
                    )
                }
                return Unit
            }
            else -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    // The casts to String match the host constructor, which stores Strings in
                    // these fields.
                    val summaryAction = this.summaryAction as String
                    (source as GlanceWidgetHost).Content(
                        body,
                        title,
                        subtitle,
                        action,
                        summaryTitle,
                        summarySubtitle,
                        color as String,
                        summaryColor as String,
                        summaryAction
                    )
                }
                return Unit
            }
        }
    }

    constructor(
        bodyColor: LongRef,
        body: String,
        title: String,
        subtitle: String,
        color: LongRef,
        action: String,
        summaryColor: LongRef,
        summaryTitle: String,
        summarySubtitle: String,
        summaryAction: LongRef,
    ) {
        kind = 0
        source = bodyColor
        this.body = body
        this.title = title
        this.subtitle = subtitle
        this.color = color
        this.action = action
        this.summaryColor = summaryColor
        this.summaryTitle = summaryTitle
        this.summarySubtitle = summarySubtitle
        this.summaryAction = summaryAction
    }
}
