/*
 * Gson models of the user info reply: a status string and an optional data object whose fields are
 * merged into an existing AppUser.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.google.gson.annotations.SerializedName

data class UserInfoResponse(@SerializedName("status")
                             val status: String, @SerializedName("data")
                             val userInfoDetailResponse: UserInfoDetailResponse?) {


    data class UserInfoDetailResponse(@SerializedName("name")
                                       val name: String?, @SerializedName("email")
                                       val email: String?, @SerializedName("photo")
                                       val photo: String?, @SerializedName("isSubscription")
                                       val isSubscription: Boolean) {

        /**
         * Returns a copy of the given AppUser with name, email and photo replaced, using empty
         * strings for nulls, and isSubscription taken as parsed. Its other fields are kept.
         */
        fun toAppUser(appUser: AppUser): AppUser {
            return appUser.copy(
                name = name.orEmpty(),
                email = email.orEmpty(),
                photo = photo.orEmpty(),
                isSubscription = isSubscription
            )
        }
    }
}
