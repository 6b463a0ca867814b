package androidx.work.impl.utils

import androidx.work.impl.model.Preference
import java.util.concurrent.Callable
import androidx.work.impl.WorkDatabase

class JobSchedulerIdCallable(
  val workDatabase: WorkDatabase,
  val maxInclusive: Int,
) : Callable<Int> {
  /**
   * minInclusive is fixed at 0, so only ids in 0..maxInclusive inclusive are handed out.
   */
  val minInclusive: Int = 0

  override fun call(): Int {
    // A missing preference counts as 0.
    val preference = workDatabase.preferenceDao().getLongValue("next_job_scheduler_id")
    var nextId = 0
    if (preference != null) {
      nextId = preference.toInt()
    }

    // At Int.MAX_VALUE the stored counter wraps to 0 instead of overflowing.
    val id =
      if (nextId == Int.MAX_VALUE) {
        0
      } else {
        nextId + 1
      }
    workDatabase.preferenceDao().insertPreference(Preference("next_job_scheduler_id", id.toLong()))
    // Outside the allowed range the counter restarts from the lower bound
    return if (minInclusive <= nextId && nextId <= maxInclusive) {
      nextId
    } else {
      // With maxInclusive = 10 and a stored 11, this stores 1 and returns 0.
      workDatabase.preferenceDao().insertPreference(Preference("next_job_scheduler_id", (minInclusive + 1).toLong()))
      minInclusive
    }
  }
}
