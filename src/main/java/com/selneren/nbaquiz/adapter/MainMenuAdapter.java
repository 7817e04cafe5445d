/*
 * Builds the main menu grid. Each cell shows a category image, label, progress count and bar, and
 * a completion mark, all taken from five parallel lists indexed by position. Binding picks the
 * progress maximum by matching the label text, while clicking picks the activity by position, so
 * the labels and their order must agree with both switches. Quiz entries show progress against a
 * question count from QuizConstantHelper, and the two table entries hide the progress views. Each
 * click plays a sound and starts the chosen activity, passing the label as the "quiz" extra.
 */
package com.selneren.nbaquiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selneren.nbaquiz.MvpImageQuizActivity;
import com.selneren.nbaquiz.MvpTableActivity;
import com.selneren.nbaquiz.NbaQuizActivity;
import com.selneren.nbaquiz.R;
import com.selneren.nbaquiz.TeamsImageQuizActivity;
import com.selneren.nbaquiz.TeamsTableActivity;
import com.selneren.nbaquiz.TeamsWordQuizActivity;
import com.selneren.nbaquiz.helper.CommonHelper;
import com.selneren.nbaquiz.helper.QuizConstantHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.CategorySelectViewHolder>
{
    private Context context;
    private List<String> categories;
    private List<Integer> images;
    private List<Integer> progresses;
    private List<Boolean> completion;

    public class CategorySelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        CircleImageView imageViewCategory;
        ImageView imageViewComplete;
        TextView textViewQuiz, textViewProgress;
        ProgressBar progressBarQuiz;
        /**
         * Label of the last clicked entry, sent as the "quiz" extra; it is the same text that
         * onBindViewHolder matches on.
         */
        private String userSelection;

        public CategorySelectViewHolder(View itemView)
        {
            super(itemView);
            imageViewCategory = itemView.findViewById(R.id.imageViewCategory);
            imageViewComplete = itemView.findViewById(R.id.imageViewComplete);
            textViewQuiz = itemView.findViewById(R.id.textViewQuiz);
            textViewProgress = itemView.findViewById(R.id.textViewProgress);
            progressBarQuiz = itemView.findViewById(R.id.progressBarQuiz);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            //activity should be started depending on where user clicked
            Intent intent;
            CommonHelper.ButtonClickSound(v.getContext());

            // Positions 0 to 3 start the four quizzes and positions 4 and 5 start the two tables.
            // NO_POSITION (-1) during an adapter update, or any other index, falls to default and
            // starts nothing.
            switch (getAdapterPosition())
            {
                case 0:
                    userSelection = "Teams Quiz(Easy)";
                    // The easy and hard team quizzes open different activities, though the menu
                    // counts both against TEAM_QUESTION_COUNT.
                    intent = new Intent(context, TeamsImageQuizActivity.class);
                    intent.putExtra("quiz", userSelection);
                    context.startActivity(intent);
                    break;

                case 1:
                    userSelection = "Teams Quiz(Hard)";
                    intent = new Intent(context, TeamsWordQuizActivity.class);
                    intent.putExtra("quiz", userSelection);
                    context.startActivity(intent);
                    break;

                case 2:
                    userSelection = "NBA Quiz";
                    intent = new Intent(context, NbaQuizActivity.class);
                    intent.putExtra("quiz", userSelection);
                    context.startActivity(intent);
                    break;

                case 3:
                    userSelection = "MVP Quiz";
                    intent = new Intent(context, MvpImageQuizActivity.class);
                    intent.putExtra("quiz", userSelection);
                    context.startActivity(intent);
                    break;

                case 4:
                    userSelection = "NBA Teams";
                    intent = new Intent(context, TeamsTableActivity.class);
                    intent.putExtra("quiz", userSelection);
                    context.startActivity(intent);
                    break;

                case 5:
                    userSelection = "NBA MVPs";
                    intent = new Intent(context, MvpTableActivity.class);
                    intent.putExtra("quiz", userSelection);
                    context.startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * All five lists are kept by reference and indexed by the same position; images, progresses
     * and completion need at least as many entries as categories, which sets the item count.
     */
    public MainMenuAdapter(Context context, List<String> categories, List<Integer> images, List<Integer> progresses, List<Boolean> completion)
    {
        this.context = context;
        this.categories = categories;
        this.images = images;
        this.progresses = progresses;
        this.completion = completion;
    }

    @Override
    public CategorySelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item_main_menu, parent, false);
        return new CategorySelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategorySelectViewHolder holder, int position)
    {
        holder.imageViewCategory.setImageResource(images.get(position));
        holder.textViewQuiz.setText(categories.get(position));

        // The maximum for each quiz equals its question count, e.g. "NBA Quiz" shows "12/60" with
        // max 60. The two table entries hide the progress views because they are not quizzes, so
        // a holder reused for a quiz shows them again first.
        holder.progressBarQuiz.setVisibility(View.VISIBLE);
        holder.textViewProgress.setVisibility(View.VISIBLE);
        // Matching is on exact label text, so a label that differs even in spacing, e.g. "Teams
        // Quiz (Easy)", hits default and keeps whatever progress text and maximum the holder last
        // showed.
        switch (categories.get(position))
        {
            case "Teams Quiz(Easy)":
                holder.textViewProgress.setText(String.valueOf(progresses.get(position)) + "/" + QuizConstantHelper.TEAM_QUESTION_COUNT);
                holder.progressBarQuiz.setMax(QuizConstantHelper.TEAM_QUESTION_COUNT);
                break;

            case "Teams Quiz(Hard)":
                holder.textViewProgress.setText(String.valueOf(progresses.get(position)) + "/" + QuizConstantHelper.TEAM_QUESTION_COUNT);
                holder.progressBarQuiz.setMax(QuizConstantHelper.TEAM_QUESTION_COUNT);
                break;

            case "NBA Quiz":
                holder.textViewProgress.setText(String.valueOf(progresses.get(position)) + "/" + QuizConstantHelper.QUIZ_QUESTION_COUNT);
                holder.progressBarQuiz.setMax(QuizConstantHelper.QUIZ_QUESTION_COUNT);
                break;

            case "MVP Quiz":
                holder.textViewProgress.setText(String.valueOf(progresses.get(position)) + "/" + QuizConstantHelper.PLAYER_QUESTION_COUNT);
                holder.progressBarQuiz.setMax(QuizConstantHelper.PLAYER_QUESTION_COUNT);
                break;

            case "NBA Teams":
                holder.progressBarQuiz.setVisibility(View.GONE);
                holder.textViewProgress.setVisibility(View.GONE);
                // Hiding the completion mark here lasts only until the completion check below.
                // That check runs after this switch and shows the mark again if this entry's flag
                // is true.
                holder.imageViewComplete.setVisibility(View.GONE);
                break;

            case "NBA MVPs":
                holder.progressBarQuiz.setVisibility(View.GONE);
                holder.textViewProgress.setVisibility(View.GONE);
                holder.imageViewComplete.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        // A count of 0 is drawn as 1 on the bar, so with a maximum of 60 the bar shows a one-unit
        // fill while the text still reads "0/60".
        if (progresses.get(position) == 0)
        {
            holder.progressBarQuiz.setProgress(1);
        }
        else
        {
            holder.progressBarQuiz.setProgress(progresses.get(position));
        }

        // This runs for every entry, table ones included, and has the final say on the mark's
        // visibility. Because both branches set it, a recycled holder never keeps a stale mark.
        if (completion.get(position))
        {
            holder.imageViewComplete.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.imageViewComplete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        // Six labels give six cells, one per case in onClick; any extra labels are shown but open
        // nothing when clicked.
        return categories.size();
    }

}//end of MainMenuAdapter class
