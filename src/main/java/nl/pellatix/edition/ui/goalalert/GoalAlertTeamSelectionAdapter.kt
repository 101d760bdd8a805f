/*
 * Shows a list with a count header and one row per team of a league, and keeps the set of selected
 * teams within the league's total and top-team limits. Until setLeague runs, the list holds a
 * single loading row. Row clicks reach onTeamSelectionChanged, which adds or removes the team in
 * selectedTeams. It then sends UpdateEvent payloads, so the partial onBindViewHolder changes the
 * count, checked state and disabled state of affected rows without a full rebind.
 */
package nl.pellatix.edition.ui.goalalert

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import be.pellatix.android.news.mobilepa.R

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel.Debug

import nl.pellatix.edition.databinding.ListItemGaTeamBinding
import nl.pellatix.edition.databinding.ListItemGaTeamCountHeaderBinding
import nl.pellatix.edition.domain.goalalert.GoalAlertLeague
import nl.pellatix.edition.domain.goalalert.GoalAlertTeam

class GoalAlertTeamSelectionAdapter(private val callbacks: GoalAlertLeagueSettingsAdapterCallbacks) :
    RecyclerView.Adapter<GoalAlertTeamViewHolder>() {

    /**
     * Payload types for notifyItem*Changed, handled by the payload overload of onBindViewHolder;
     * the outer class is never created and only groups them.
     */
    class UpdateEvent {
        class SelectedCountChanged(val count: Int)
        class SelectedTopTeamCountChanged(val count: Int)
        class CheckedStateChanged(val checked: Boolean)
    }

    /**
     * Only getItemViewType and getItemCount check initialization; before setLeague they yield the
     * single loading row, so team-row code runs only once this is set.
     */
    private lateinit var league: GoalAlertLeague

    /**
     * Seeded from the teams flagged selected in setLeague and changed afterwards only by
     * selectTeam and unselectTeam; getSelectedTeams hands out this same mutable list.
     */
    private val selectedTeams = mutableListOf<GoalAlertTeam>()

    init {
        // Ids come from getItemId: 0L for the header, the hash of the team id for each team row.
        setHasStableIds(true)
    }

    /**
     * Resets the selection from the new league's flags and does a full refresh, since row count
     * and types change from the loading state.
     */
    fun setLeague(league: GoalAlertLeague) {
        this.league = league
        this.selectedTeams.clear()
        this.selectedTeams += league.teams.filter { it.selected }
        notifyDataSetChanged()
    }

    fun getLeague() = league
    fun getSelectedTeams() = selectedTeams

    /**
     * indexOf gives -1 for a team not in the league, so the result is 0, the header position; a
     * team at index 2 maps to position 3.
     */
    fun adapterIndexOfTeam(team: GoalAlertTeam): Int {
        // add 1 to account for the header
        return league.teams.indexOf(team) + 1
    }

    /**
     * The total limit is checked first and rejects silently; the top-team limit is checked second
     * and shows the league's top teams through the callback. Example: maxTopTeams 1 with one top
     * team already chosen, so picking another top team triggers the callback.
     */
    fun selectTeam(team: GoalAlertTeam) {
        Tolbaaken.log(message = "check data", logLevel = Debug)
        Tolbaaken.log(message = "check selectedTeamSize, current: ${selectedTeams.size}, max: ${league.maxTeams}", logLevel = Debug)
        if (selectedTeams.size >= league.maxTeams) {
            return
        }

        val topTeamCount = selectedTeams.count { it.topTeam }
        Tolbaaken.log(message = "check topTeamCount, current: $topTeamCount, max: ${league.maxTopTeams}", logLevel = Debug)
        if (team.topTeam && topTeamCount >= league.maxTopTeams) {
            val topTeams = league.teams.filter { it.topTeam }
            callbacks.onTooManyTopTeamsSelected(topTeams, league.maxTopTeams)
            return
        }

        Tolbaaken.log(message = "constraints valid, adding team: $team", logLevel = Debug)
        selectedTeams.add(team)

        // notify changes
        notifyItemRangeChanged(0, itemCount, UpdateEvent.SelectedCountChanged(selectedTeams.size))

        // The count payload goes to every row because each row's disabled state depends on the
        // total; the checked payload goes to this row only.
        notifyItemChanged(adapterIndexOfTeam(team), UpdateEvent.CheckedStateChanged(true))
        // The top-team count changes only when a top team is added, so other rows re-check the
        // top-team limit only then.
        if (team.topTeam) {
            notifySelectedTopTeamCountChanged()
        }
    }

    /**
     * Starts at 1 because the header has no use for this payload.
     */
    fun notifySelectedTopTeamCountChanged() {
        val count = selectedTeams.count { it.topTeam }
        notifyItemRangeChanged(1, itemCount, UpdateEvent.SelectedTopTeamCountChanged(count))
    }

    /**
     * Checks no limits, since removing can only relax them; the notifications are sent even if the
     * team was not selected.
     */
    fun unselectTeam(team: GoalAlertTeam) {
        Tolbaaken.log(message = "constraints valid, removing team: $team", logLevel = Debug)
        selectedTeams.remove(team)

        notifyItemRangeChanged(0, itemCount, UpdateEvent.SelectedCountChanged(selectedTeams.size))

        notifyItemChanged(adapterIndexOfTeam(team), UpdateEvent.CheckedStateChanged(false))
        if (team.topTeam) {
            notifySelectedTopTeamCountChanged()
        }
    }

    /**
     * Codes must match onCreateViewHolder: 0 loading, 1 team row, 2 header.
     */
    override fun getItemViewType(position: Int): Int {
        if (!this::league.isInitialized) {
            return 0
        }

        return if (position == 0) {
            2
        } else {
            1
        }
    }

    override fun getItemId(position: Int): Long {
        return if (position == 0) {
            0L
        } else {
            val team = league.teams[position - 1]
            team.id.hashCode().toLong()
        }
    }

    /**
     * One loading row before setLeague, otherwise the header plus one row per team.
     */
    override fun getItemCount(): Int {
        if (!this::league.isInitialized) {
            return 1
        }

        return 1 + league.teams.size
    }

    /**
     * Team rows are offset by one for the header; the loading holder binds nothing.
     */
    override fun onBindViewHolder(holder: GoalAlertTeamViewHolder, position: Int) {
        val selectedTopTeamCount = selectedTeams.count { it.topTeam }
        if (holder is GoalAlertTeamViewHolder.TeamView) {
            val team = league.teams[position - 1]
            holder.bind(team, selectedTeams.size, selectedTeams.contains(team), selectedTopTeamCount)
        } else if (holder is GoalAlertTeamViewHolder.CountingHeader) {
            holder.setSelectedCount(selectedTeams.size)
        }
    }

    override fun onBindViewHolder(
        holder: GoalAlertTeamViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, do a full rebind. Otherwise apply each queued event in order, since
        // several can arrive merged for one row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach {
                if (it is UpdateEvent.SelectedCountChanged) {
                    if (holder is GoalAlertTeamViewHolder.TeamView) {
                        holder.setSelectedCount(it.count)
                    } else if (holder is GoalAlertTeamViewHolder.CountingHeader) {
                        holder.setSelectedCount(it.count)
                    }
                } else if (it is UpdateEvent.CheckedStateChanged) {
                    if (holder is GoalAlertTeamViewHolder.TeamView) {
                        holder.setSelected(it.checked)
                    }
                } else if (it is UpdateEvent.SelectedTopTeamCountChanged) {
                    if (holder is GoalAlertTeamViewHolder.TeamView) {
                        holder.setSelectedTopTeamCount(it.count)
                    }
                }
            }
        }
    }

    /**
     * Called from a TeamView click with the state the row asks for, the inverse of its cached one.
     */
    fun onTeamSelectionChanged(team: GoalAlertTeam, selected: Boolean) {
        Tolbaaken.log(message = "team selection changed. selected: $selected, team: $team", logLevel = Debug)
        if (selected) {
            selectTeam(team)
        } else {
            unselectTeam(team)
        }
    }

    /**
     * Team and header holders capture the league current at creation; these view types occur only
     * after setLeague.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalAlertTeamViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.list_item_ga_settings_loading, parent, false)
                GoalAlertTeamViewHolder.Loading(view)
            }
            1 -> {
                val binding = ListItemGaTeamBinding.inflate(inflater, parent, false)
                GoalAlertTeamViewHolder.TeamView(league, binding, ::onTeamSelectionChanged)
            }
            2 -> {
                val binding = ListItemGaTeamCountHeaderBinding.inflate(inflater, parent, false)
                binding.league = league
                GoalAlertTeamViewHolder.CountingHeader(binding)
            }
            else -> {
                error("undefined viewType: $viewType")
            }
        }
    }
}
