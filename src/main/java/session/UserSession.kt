package session

import com.ralrarix.educational.entity.DrivingSchoolBean
import com.ralrarix.educational.entity.IdentityBean
import com.ralrarix.educational.entity.UserInfoBean

/** The logged-in staff member; requests name the user by phone. */
object UserSession {
    var userInfo: UserInfoBean? = null
    var drivingSchool: DrivingSchoolBean? = null
    var identity: IdentityBean? = null
}
