/*
 * Supplies one letter button per character of answerCharArray for a grid in TeamsWordQuizActivity.
 * A slot holding '_', or lining up with a space in the activity's answer array, is kept invisible
 * so it still takes up its place in the grid. Every other slot shows its letter upper-cased on a
 * letter frame. The activity's answer array is read at the moment each view is built.
 */
package com.selneren.nbaquiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.selneren.nbaquiz.R;
import com.selneren.nbaquiz.TeamsWordQuizActivity;

public class TeamsAnswerAdapter extends BaseAdapter
{
    private Context context;
    private TeamsWordQuizActivity teamsWordQuizActivity;
    private char[] answerCharArray;

    public TeamsAnswerAdapter(Context context, char[] answerCharArray, TeamsWordQuizActivity teamsWordQuizActivity)
    {
        this.context = context;
        this.answerCharArray = answerCharArray;
        this.teamsWordQuizActivity = teamsWordQuizActivity;
    }

    @Override
    public int getCount()
    {
        return answerCharArray.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the char boxed as a Character.
        return answerCharArray[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Setup happens only when a new Button is created; a recycled convertView would keep the text
     * and visibility of the position it was first built for, so a new one is built instead.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Button button;

        if (convertView == null)
        {
            button = new Button(context);
            button.setPadding(8, 8, 8, 8);
            button.setTextColor(Color.BLACK);
            button.setTextSize(18);
            button.setAllCaps(true);
            if (answerCharArray[position] == '_')
            {
                button.setVisibility(View.INVISIBLE);
            }
            else
            {
                // Checked against the activity's answer array at the same index, so that array
                // must be at least as long as answerCharArray.
                if (teamsWordQuizActivity.answer[position] == ' ')
                {
                    button.setVisibility(View.INVISIBLE);
                }
                else
                {
                    button.setText(String.valueOf(answerCharArray[position]));
                    button.setBackgroundResource(R.drawable.letter_frame);
                }
            }
        }
        else
        {
            // Passing null takes the branch above, so this recursion goes only one level deep and
            // every call returns a new Button.
            return getView(position, null, parent);
        }

        return button;
    }
}//end of TeamsAnswerAdapter class
