/*
 * Collects a fixed-length code through one invisible EditText and mirrors each typed character
 * into a row of display boxes. The hidden field is child 0 and box k is child k, so text index k -
 * 1 feeds box k. afterTextChanged copies the characters, swaps box backgrounds and fires the
 * completion listener once the text reaches boxCount. Styled attributes must be read before
 * setupViews, because it sizes the length filter and creates the boxes from them. onMeasure
 * derives the horizontal gap between boxes from the available width, and onLayout then places the
 * boxes left to right using that gap.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.get

import pdb.app.base.R

class VerificationCodeInput(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    /**
     * The hidden field that actually receives input; it is created in setupViews and never
     * replaced, so the non-null assertions below rely on init having run.
     */
    private var editText: EditText? = null

    private var boxCount = 4                        //字数
    private var cursorDrawable: Drawable? = null    //光标
    private var childHPadding = 14                  //输入框之间水平间距
    private var childVPadding = 14                  //输入框之间的垂直间距
    private var boxBgFocus: Drawable? = null        //获得焦点
    private var boxBgNormal: Drawable? = null       //未获得焦点
    private var inputType = 0                       //输入类型（0：数字；1：文本；2：电话；3：密码）
    private var childWidth = 120                    //每个输入框的宽度
    private var childHeight = 120                   //每个输入框的高度
    private var codeTextSize = 12                   //文字大小
    private var codeTextColor = Color.BLACK         //文字颜色

    private var completeListener: OnCompleteListener? = null

    var focusCallback: ((EditText) -> Unit)? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInput).apply {
            boxCount = getInt(R.styleable.VerificationCodeInput_box, 4)
            cursorDrawable = getDrawable(R.styleable.VerificationCodeInput_cursor_drawable)
            // When the padding attributes are absent these lines store 0, replacing the initial
            // 14.
            childHPadding = getDimension(R.styleable.VerificationCodeInput_child_h_padding, 0f).toInt()
            childVPadding = getDimension(R.styleable.VerificationCodeInput_child_v_padding, 0f).toInt()
            boxBgFocus = getDrawable(R.styleable.VerificationCodeInput_box_bg_focus)
            boxBgNormal = getDrawable(R.styleable.VerificationCodeInput_box_bg_normal)
            inputType = getInt(R.styleable.VerificationCodeInput_inputType, 0)
            childWidth = getDimension(R.styleable.VerificationCodeInput_child_width, childWidth.toFloat()).toInt()
            childHeight = getDimension(R.styleable.VerificationCodeInput_child_height, childHeight.toFloat()).toInt()
            // Read in pixels and later applied with COMPLEX_UNIT_PX, so the size is not scaled a
            // second time.
            codeTextSize = getDimensionPixelSize(R.styleable.VerificationCodeInput_code_text_size, 12)
            codeTextColor = getColor(R.styleable.VerificationCodeInput_code_text_color, Color.BLACK)
            recycle()
        }
        // Must run after the attributes are read, since the box count, sizes, drawables and input
        // type all feed view creation.
        setupViews()
    }

    private fun setupViews() {
        //添加EditText
        editText = EditText(context).apply {
            // Fully transparent: it keeps focus and input while the boxes show the text.
            alpha = 0f
            requestFocus()
        }
        // Added first so it stays at index 0; every loop over the boxes starts at 1 to skip it.
        addView(editText)

        editText!!.maxEms
        editText!!.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
                //同步验证码框的内容和背景
                for (it in 1 until childCount) {
                    val child = getChildAt(it)
                    val codeView: CodeView = child as CodeView
                    val char = editable?.getOrNull(it - 1)
                    updateBoxBackground(codeView, char != null)
                    val edit = codeView.editText
                    if (char == null) {
                        edit.setText("")
                    } else {
                        edit.setText(char.toString())
                    }
                }

                //回调接口
                if (editable != null && editable.length >= boxCount && completeListener != null) {
                    completeListener!!.onComplete(editable.toString())
                    isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        //最大输入数量
        val filters = arrayOfNulls<InputFilter>(1)
        // Caps the hidden text at boxCount characters, so isComplete's equality test and the >=
        // test above agree.
        filters[0] = InputFilter.LengthFilter(boxCount)
        editText!!.filters = filters

        //输入框类型
        when (inputType) {
            0 -> editText!!.inputType = InputType.TYPE_CLASS_NUMBER
            1 -> editText!!.inputType = InputType.TYPE_CLASS_TEXT
            2 -> editText!!.inputType = InputType.TYPE_CLASS_PHONE
            // Type 3 only masks the text and keeps the field's default input type; any other value
            // changes neither.
            3 -> editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
        }

        //添加验证码框
        for (i in 1..boxCount) {
            val child = CodeView(context, childWidth, childHeight)
            val editText = child.editText

            //设置验证码框背景
            updateBoxBackground(child, false)

            //设置文字样式
            editText.apply {
                background = null
                setTextColor(codeTextColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, codeTextSize.toFloat())
                gravity = Gravity.CENTER
                // Box ids run 1..boxCount, matching their child index.
                id = i
                clearFocus()
                // Boxes only display text; typing goes to the hidden field.
                isEnabled = false
                setEms(1) //宽度为一个字符
            }

            // Inserted at index i so the hidden field keeps index 0.
            addView(child, i, LayoutParams(childWidth, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun updateBoxBackground(child: View, focus: Boolean) {
        // If the drawable for the requested state is null, the current background stays; the same
        // Drawable instances are set on every box.
        if (boxBgNormal != null && !focus) {
            //设置未获取焦点时验证码框的背景
            child.background = boxBgNormal
        } else if (boxBgFocus != null && focus) {
            //设置获取焦点时验证码框的背景
            child.background = boxBgFocus
        }
    }

    private fun getScreenWidth(): Int {
        return resources.displayMetrics.widthPixels
    }

    /**
     * 清空输入的内容
     */
    fun clearInput() {
        // Clearing the text triggers afterTextChanged, which empties every box and resets it to
        // the normal background; only the hidden field is re-enabled here.
        editText?.setText("")
        editText?.isEnabled = true
        editText?.requestFocus()
    }

    override fun setEnabled(enabled: Boolean) {
        // Propagates the flag to each child, the hidden field included.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.isEnabled = enabled
        }
    }

    /**
     * 获取输入框
     */
    fun requestInputFocus(): EditText? {
        editText?.requestFocus()
        return editText
    }

    fun setOnCompleteListener(listener: OnCompleteListener?) {
        this.completeListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // Hands the hidden field to the caller on each press, before normal dispatch.
            focusCallback?.invoke(editText!!)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 是否输入完成
     */
    fun isComplete(): Boolean {
        val editable = editText?.text
        // True only when the text length equals boxCount exactly.
        return editable != null && editable.length == boxCount
    }

    /**
     * 获取输入的内容
     */
    fun getCode(): String? {
        return editText?.text?.toString()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount

        //隐藏的EditText（全屏）
        get(0).layout(0, 0, r - l, b - t)

        //验证码输入框
        for (i in 1 until count) {
            val child = getChildAt(i)
            child.visibility = VISIBLE

            //计算child坐标
            val width = child.measuredWidth
            val height = child.measuredHeight
            // Box k starts at (k - 1) * (width + gap); with width 100 and gap 200, the boxes start
            // at 0, 300, 600 and 900.
            val left = (i - 1) * (width + childHPadding)
            val top: Int = childVPadding
            val right = left + width
            val bottom = top + height
            child.layout(left, top, right, bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var parentWidth = measuredWidth
        if (parentWidth == LayoutParams.MATCH_PARENT) parentWidth = getScreenWidth()
        val count = childCount

        //测量验证码输入框
        for (i in 1 until count) {
            val child = getChildAt(i)
            // Each box sizes itself through CodeView.onMeasure, which fixes its width from its
            // text height.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
        }

        val child: View
        val childCount = count - 1
        if (childCount > 0) {
            //计算控件宽度和高度
            child = getChildAt(1)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            val height = childHeight + childVPadding * 2
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                // Spreads the leftover width over the gaps between boxes: parent 1000, box width
                // 100 and four boxes (count 5) give (1000 - 400) / 3 = 200, so the last box ends
                // at 1000. Under an UNSPECIFIED width the attribute padding is kept.
                childHPadding = (parentWidth - childWidth * childCount) / (count - 2)
            }
            // resolveSize clamps this to the spec: with EXACTLY or AT_MOST 1000, the computed 400
            // + 200 * 5 = 1400 becomes 1000.
            val width = childWidth * childCount + childHPadding * count
            setMeasuredDimension(
                resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec)
            )
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        // Layout params read from XML for children are parsed as LinearLayout params.
        return LinearLayout.LayoutParams(context, attrs)
    }

    interface OnCompleteListener {
        fun onComplete(str: String?)
    }

    /**
     * A box container whose width follows the measured height of its centred EditText.
     */
    class CodeView(context: Context, childWidth: Int, childHeight: Int): FrameLayout(context) {

        val editText = EditText(context)

        init {
            // init container params
            layoutParams = LayoutParams(childWidth, childHeight)

            // add child to container
            val fullScreen = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }

            addView(editText, fullScreen)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            editText.measure(widthMeasureSpec, heightMeasureSpec)
            // Width is 40/48 of the text field's measured height; a height of 96 px gives an exact
            // width of 80 px.
            val w = editText.measuredHeight * 40 / 48f
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(w.toInt(), MeasureSpec.EXACTLY),
                heightMeasureSpec
            )
        }
    }

    companion object
}
