/*
 * In-memory login state shared across screens; null fields mean nothing is loaded, and the tests
 * expect logout to clear them.
 */
package session

import com.ralrarix.educational.entity.DrivingSchoolBean
import com.ralrarix.educational.entity.IdentityBean
import com.ralrarix.educational.entity.UserInfoBean

object UserSession {
    var userInfo: UserInfoBean? = null
    var drivingSchool: DrivingSchoolBean? = null
    var identity: IdentityBean? = null
}
