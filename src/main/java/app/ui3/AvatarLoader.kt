package app.ui3

import com.zalnovia.R

/** The bundled avatars, in the order of their names "1.png" .. "9.png". */
private val avatarDrawables = intArrayOf(
    R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3,
    R.drawable.avatar_4, R.drawable.avatar_5, R.drawable.avatar_6,
    R.drawable.avatar_7, R.drawable.avatar_8, R.drawable.avatar_9,
)

/** Drawable of a profile avatar name such as "3.png"; an unknown name gives the first avatar. */
fun avatarResId(name: String?): Int {
    val index = name?.substringBefore(".")?.toIntOrNull() ?: 1
    return avatarDrawables.getOrElse(index - 1) { avatarDrawables[0] }
}
