/*
 * A Gson TypeToken that keeps the List<ProfileDto> element type for parsing.
 */
package app.ui2

import com.google.gson.reflect.TypeToken
import com.zalnovia.data.ProfileDto

class ProfileListType : TypeToken<List<ProfileDto>>()
