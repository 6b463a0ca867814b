package androidx.work.impl.utils

import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao
import java.util.concurrent.Callable
import androidx.work.impl.WorkDatabase

class b(
  val a: WorkDatabase,
  val c: Int,
) : Callable<Int> {
  /**
   * b is fixed at 0, so only ids in 0..c inclusive are handed out.
   */
  val b: Int = 0

  override fun call(): Int {
    val workDatabase = a
    // A missing preference counts as 0.
    val preference = workDatabase.preferenceDao().getLongValue("next_job_scheduler_id")
    var nextId = 0
    if (preference != null) {
      nextId = preference.toInt()
    }

    var preferenceDao: PreferenceDao
    // At Int.MAX_VALUE the stored counter wraps to 0 instead of overflowing.
    var id =
      if (nextId == Int.MAX_VALUE) {
        0
      } else {
        nextId + 1
      }
    preferenceDao = workDatabase.preferenceDao()
    var preference2 = Preference("next_job_scheduler_id", id.toLong())
    preferenceDao.insertPreference(preference2)
    // Outside the allowed range the counter restarts from the lower bound
    return if (b <= nextId && nextId <= c) {
      nextId
    } else {
      // With c = 10 and a stored 11, this stores 1 and returns 0.
      id = b + 1
      preferenceDao = workDatabase.preferenceDao()
      preference2 = Preference("next_job_scheduler_id", id.toLong())
      preferenceDao.insertPreference(preference2)
      b
    }
  }
}
