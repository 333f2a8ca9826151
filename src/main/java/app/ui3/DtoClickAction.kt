/*
 * Wraps a DeportesPartidoDto and a click callback as a no-argument action; every kind value
 * forwards the same dto to onClick.
 */
package app.ui3

import com.zalnovia.data.DeportesPartidoDto

internal class DtoClickAction(
    private val onClick: (DeportesPartidoDto) -> Unit,
    private val dto: DeportesPartidoDto,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            1 -> onClick(dto)
            else -> onClick(dto)
        }
    }
}
