/*
 * Renders one card per MVP entry, filling in name, career, teams and positional-rank text plus a
 * picture looked up by name among the app's drawables. Cards are inflated once per holder and
 * rebound by position. Each bind rewrites every field, so no state from an earlier entry survives.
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
import com.selneren.nbaquiz.model.MVP;

import java.util.List;

public class MVPTableAdapter extends RecyclerView.Adapter<MVPTableAdapter.MVPTableHolder>
{
    private Context context;
    private List<MVP> mvp;
    private RecyclerView rViewMVP;

    public class MVPTableHolder extends RecyclerView.ViewHolder
    {
        ImageView imageViewMVP;
        TextView textViewName, textViewPlayed, textViewRank, textViewTeams;
        LinearLayout linerLayoutMVP;

        public MVPTableHolder(View itemView)
        {
            super(itemView);
            imageViewMVP = itemView.findViewById(R.id.imageViewMVP);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewPlayed = itemView.findViewById(R.id.textViewPlayed);
            textViewTeams = itemView.findViewById(R.id.textViewTeams);
            textViewRank = itemView.findViewById(R.id.textViewRank);
            linerLayoutMVP = itemView.findViewById(R.id.linerLayoutMVP);
        }
    }

    public MVPTableAdapter(Context context, List<MVP> mvp, RecyclerView rViewMVP)
    {
        this.context = context;
        this.mvp = mvp;
        this.rViewMVP = rViewMVP;
    }

    @Override
    public MVPTableHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_mvp, parent, false);
        return new MVPTableHolder(view);
    }

    @Override
    public void onBindViewHolder(MVPTableHolder holder, int position)
    {
        holder.textViewName.setText(mvp.get(position).getName());
        // Labels are prefixed in code, so a played value of "1996-2016" shows as "Career :
        // 1996-2016".
        holder.textViewPlayed.setText("Career : " + mvp.get(position).getPlayed());
        holder.textViewTeams.setText("Teams : " + mvp.get(position).getTeams());
        holder.textViewRank.setText("Positional Rank : " + mvp.get(position).getPositionalrank());
        // The image name is lower-cased and resolved as a drawable identifier at bind time; a name
        // "Example" looks up the drawable "example", and getIdentifier returns 0 when no such
        // drawable exists.
        holder.imageViewMVP.setImageResource(context.getResources().getIdentifier(mvp.get(position).getImage().toLowerCase(), "drawable", context.getPackageName()));
    }

    @Override
    public int getItemCount()
    {
        // The item count is the list size; an empty list shows no cards.
        return mvp.size();
    }
}
