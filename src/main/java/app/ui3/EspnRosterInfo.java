/*
 * Value holder for two teams, each with a name and lists of starters and bench players. It gives
 * value-based equals, hashCode and toString over all six fields.
 */
package app.ui3;

import java.util.List;

public final class EspnRosterInfo {
    public final String team1Name;
    public final List<EspnPlayer> team1Starters;
    public final List<EspnPlayer> team1Bench;
    public final String team2Name;
    public final List<EspnPlayer> team2Starters;
    public final List<EspnPlayer> team2Bench;

    /**
     * Arguments come as team1 name, starters and bench, then team2 name, starters and bench.
     * Nothing here checks for null, but equals and hashCode call methods on every field, so a null
     * field makes them throw NullPointerException.
     */
    public EspnRosterInfo(String str, List list, List list2, String str2, List list3, List list4) {
        this.team1Name = str;
        this.team1Starters = list;
        this.team1Bench = list2;
        this.team2Name = str2;
        this.team2Starters = list3;
        this.team2Bench = list4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EspnRosterInfo)) {
            return false;
        }
        EspnRosterInfo espnRosterInfo = (EspnRosterInfo) obj;
        // List equality compares elements in order, so two rosters with the same players in a
        // different order are not equal.
        return this.team1Name.equals(espnRosterInfo.team1Name) && this.team1Starters.equals(espnRosterInfo.team1Starters) && this.team1Bench.equals(espnRosterInfo.team1Bench) && this.team2Name.equals(espnRosterInfo.team2Name) && this.team2Starters.equals(espnRosterInfo.team2Starters) && this.team2Bench.equals(espnRosterInfo.team2Bench);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order as hash = hash * 31 + next, starting from
        // team1Name. Int overflow simply wraps, which is acceptable for a hash code.
        int hashCode = this.team1Name.hashCode() * 31;
        int startersHash = (this.team1Starters.hashCode() + hashCode) * 31;
        int benchHash = ((this.team1Bench.hashCode() + startersHash) * 31 + this.team2Name.hashCode()) * 31;
        int team2StartersHash = (this.team2Starters.hashCode() + benchHash) * 31;
        return this.team2Bench.hashCode() + team2StartersHash;
    }

    @Override
    public final String toString() {
        String str = this.team1Name;
        Object list = this.team1Starters;
        Object list2 = this.team1Bench;
        String str2 = this.team2Name;
        Object list3 = this.team2Starters;
        Object list4 = this.team2Bench;
        // Produces text such as EspnRosterInfo(team1Name=A, team1Starters=[...], ...), with each
        // list printed by its own toString.
        StringBuilder sb = new StringBuilder();
        sb.append("EspnRosterInfo(team1Name=");
        sb.append(str);
        sb.append(", team1Starters=");
        sb.append(list);
        sb.append(", team1Bench=");
        sb.append(list2);
        sb.append(", team2Name=");
        sb.append(str2);
        sb.append(", team2Starters=");
        sb.append(list3);
        sb.append(", team2Bench=");
        sb.append(list4);
        sb.append(")");
        return sb.toString();
    }
}
