package app.ui3

import com.zalnovia.data.DeportesLigaDto

class LeagueListLambda(
    private val list: List<*>,
    private val kind: Int,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return when (kind) {
            // Kinds 0 and 2 return the league name; the others only read the element
            0, 2 -> {
                val liga = list[p1] as DeportesLigaDto
                liga.liga
            }
            else -> {
                list[p1];
                null
            }
        }
    }
}
