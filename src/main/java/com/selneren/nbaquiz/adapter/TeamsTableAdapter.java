/*
 * Fills RecyclerView cards from a list of Team records, one card per team, showing the name, the
 * labelled founded, city, arena, owner and head coach values, and a logo. onCreateViewHolder
 * inflates the card layout and TeamsTableHolder looks up its views once. onBindViewHolder then
 * refills those views from the team at the given position, so a recycled holder just gets new
 * values.
 */
package com.selneren.nbaquiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selneren.nbaquiz.R;
import com.selneren.nbaquiz.model.Team;

import java.util.List;

public class TeamsTableAdapter extends RecyclerView.Adapter<TeamsTableAdapter.TeamsTableHolder> {
    private Context context;
    private List<Team> teams;
    private RecyclerView rViewTeams;

    public TeamsTableAdapter(Context context, List<Team> teams, RecyclerView rViewTeams) {
        this.context = context;
        this.teams = teams;
        this.rViewTeams = rViewTeams;
    }

    @Override
    public TeamsTableHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_teams, viewGroup, false);
        return new TeamsTableHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamsTableHolder holder, final int position) {
        holder.textViewName.setText(teams.get(position).getName());
        holder.textViewFounded.setText("Founded : "+ teams.get(position).getFounded());
        holder.textViewCity.setText("City : "+ teams.get(position).getCity());
        holder.textViewArena.setText("Arena : "+ teams.get(position).getArena());
        holder.textViewOwner.setText("Owner : "+ teams.get(position).getOwner());
        holder.textViewCoach.setText("Head Coach : "+ teams.get(position).getHeadcoach());
        // The logo name is lowercased and looked up by name as a drawable in this app's package,
        // e.g. "Lakers" looks for drawable "lakers"; getIdentifier returns 0 when no such drawable
        // exists.
        int resourceId = context.getResources().getIdentifier(teams.get(position).getLogo().toLowerCase(),
                "drawable", context.getPackageName());
        holder.imageViewTeam.setImageResource(resourceId);
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference from the constructor, so changes to it show only after the
        // adapter is notified.
        return teams.size();
    }

    public class TeamsTableHolder extends RecyclerView.ViewHolder{
        ImageView imageViewTeam;
        TextView textViewName;
        TextView textViewFounded;
        TextView textViewCity;
        TextView textViewArena;
        TextView textViewOwner;
        TextView textViewCoach;
        LinearLayout linerLayoutTeam;

        /**
         * Views are found here once per holder, so binding does not search the view tree on every
         * scroll.
         */
        public TeamsTableHolder(View itemView) {
            super(itemView);
            imageViewTeam = itemView.findViewById(R.id.imageViewTeam);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewFounded = itemView.findViewById(R.id.textViewFounded);
            textViewCity = itemView.findViewById(R.id.textViewCity);
            textViewArena = itemView.findViewById(R.id.textViewArena);
            textViewOwner = itemView.findViewById(R.id.textViewOwner);
            textViewCoach = itemView.findViewById(R.id.textViewCoach);
            linerLayoutTeam = itemView.findViewById(R.id.linerLayoutTeam);
        }
    }
}
