/*
 * Shows a grid of other quiz apps and opens the store listing for the clicked cell. Each cell's
 * icon and name come from two parallel lists at the same position. The click handler maps the cell
 * position to a fixed package id, so the order of the lists passed in must match the case order in
 * onClick. A click first tries the store app's market scheme and falls back to the web listing
 * when no activity handles it.
 */
package com.selneren.nbaquiz.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selneren.nbaquiz.R;
import com.selneren.nbaquiz.helper.CommonHelper;

import java.util.List;

public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.CategoryAllAppsViewHolder>
{
    private Context context;
    private List<String> appNameList;
    private List<Integer> appImageList;

    public class CategoryAllAppsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView imageViewAppLogo;
        TextView textViewAppName;
        /**
         * Package id chosen by the latest click on this holder; it is overwritten on every click
         * and read only within onClick.
         */
        private String userSelection;

        public CategoryAllAppsViewHolder(View itemView)
        {
            super(itemView);
            imageViewAppLogo = itemView.findViewById(R.id.imageViewAppLogo);
            textViewAppName = itemView.findViewById(R.id.textViewAppName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            CommonHelper.ButtonClickSound(v.getContext());

            switch (getAdapterPosition())
            {
                case 0:
                    userSelection = "com.selneren.asiaquiz";
                    break;

                case 1:
                    userSelection = "com.selneren.africaquiz";
                    break;

                case 2:
                    userSelection = "com.selneren.americaquiz";
                    break;

                case 3:
                    userSelection = "com.selneren.oceaniaquiz";
                    break;

                case 4:
                    userSelection = "com.selneren.europequiz";
                    break;

                case 5:
                    userSelection = "com.selneren.usquiz";
                    break;

                case 6:
                    userSelection = "com.selneren.quizwhiz";
                    break;

                case 7:
                    userSelection = "com.selneren.sportsquiz";
                    break;

                case 8:
                    userSelection = "com.selneren.logoquiz";
                    break;

                case 9:
                    userSelection = "com.selneren.emojiquiz";
                    break;

                case 10:
                    userSelection = "com.selneren.soccerquiz";
                    break;

                case 11:
                    userSelection = "com.selneren.uspresidentsquiz";
                    break;

                case 12:
                    userSelection = "com.selneren.nflquiz";
                    break;

                // A position with no case, such as a click during an adapter update, opens nothing.
                default:
                    return;
            }

            try
            {
                // ActivityNotFoundException is thrown when nothing on the device handles the
                // market scheme, which sends control to the web URL below with the same package
                // id.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + userSelection)));
            }
            catch (ActivityNotFoundException anfe)
            {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + userSelection)));
            }
        }
    }

    /**
     * Both lists are held by reference and read on every bind; appNameList must have at least as
     * many entries as appImageList, since that list sets the item count.
     */
    public AllAppsAdapter(Context context, List<String> appNameList, List<Integer> appImageList)
    {
        this.context = context;
        this.appNameList = appNameList;
        this.appImageList = appImageList;
    }

    @Override
    public CategoryAllAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item_app, parent, false);
        return new CategoryAllAppsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryAllAppsViewHolder holder, int position)
    {
        holder.imageViewAppLogo.setImageResource(appImageList.get(position));
        holder.textViewAppName.setText(appNameList.get(position));
    }

    @Override
    public int getItemCount()
    {
        // The count follows the image list alone; with 13 images every cell has a case in onClick,
        // while cells past index 12 open nothing.
        return appImageList.size();
    }

}//end of AllAppsAdapter class
