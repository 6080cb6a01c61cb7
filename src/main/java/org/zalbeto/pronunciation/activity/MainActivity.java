/*
 * Home screen that lists the lessons for the item picked in a sliding side menu, shown as either a
 * grid or a list. initMenu builds the menu and fills menuNames, which doActionMenuSelected reads,
 * so onCreate runs it first and then selects topic 1. Each selection loads lessons and rebuilds
 * both adapters in updateToView, and updateContentLayout shows whichever view typeView names.
 * Tapping a lesson counts the open, records it in history and opens LearningActivity; the like
 * button toggles its favourite flag.
 */
package org.zalbeto.pronunciation.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.zalbeto.pronunciation.R;
import org.zalbeto.pronunciation.adapter.LessonAdapter;
import org.zalbeto.pronunciation.adapter.MenuAdapter;
import org.zalbeto.pronunciation.models.History;
import org.zalbeto.pronunciation.models.Lesson;
import org.zalbeto.pronunciation.models.Menu;
import org.zalbeto.pronunciation.utils.AppConstants;

public class MainActivity extends BaseActivity
{

	private TextView tvTitle;

	private ImageButton buttonSetting;
	private ImageButton buttonMenu;
	private GridView gridViewLesson;
	private ListView listViewLesson;
	private SlidingMenu menu;
	/**
	 * Topic names from resources, filled in initMenu; each topic's menu id is its 1-based position
	 * in this array.
	 */
	private String[] menuNames;
	private LessonAdapter lessonGridAdapter;
	private LessonAdapter lessonListAdapter;

	/**
	 * Starts as grid and is toggled by the setting button.
	 */
	LessonAdapter.TYPELAYOUT typeView = LessonAdapter.TYPELAYOUT.GRIDVIEW;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		tvTitle = (TextView) findViewById(R.id.title);
		buttonSetting = (ImageButton) findViewById(R.id.btnSetting);
		buttonSetting.setOnClickListener(new OnClickListener());
		
		buttonMenu = (ImageButton) findViewById(R.id.btnMenu);
		buttonMenu.setOnClickListener(new OnClickListener());
		
		gridViewLesson = (GridView) findViewById(R.id.gridview);
		listViewLesson = (ListView) findViewById(R.id.listview);
	
		initMenu();
		
		doActionMenuSelected(1);

		callNativeExpressAds();
	}

	private class OnClickListener implements View.OnClickListener 
	{
		@Override
		public void onClick(View v) 
		{
			switch ( v.getId() ) 
			{
				case R.id.btnSetting:
				{
					// Flips between the two layouts; both adapters already hold the data, so only
					// visibility and the button icon change.
					if(typeView == LessonAdapter.TYPELAYOUT.GRIDVIEW) typeView = LessonAdapter.TYPELAYOUT.LISTVIEW;
					else typeView = LessonAdapter.TYPELAYOUT.GRIDVIEW;
					
					updateContentLayout();
					break;
				}
					
				case R.id.btnMenu:
					if ( menu == null) initMenu();
					menu.setMode(SlidingMenu.LEFT);
					menu.toggle();
					break;
			}
		}
	}

	/**
	 * Decodes every lesson before the adapters render them, then builds a grid adapter and a list
	 * adapter over the same list, so a change to one lesson shows in both after a notify.
	 */
	private void updateToView(String header, List<Lesson> lessonList)
	{
		tvTitle.setText(header);
		
		for (int i = 0; i< lessonList.size(); i++)
		{
			Lesson lesson = lessonList.get(i);
			lesson.decodeContent();
		}
		
		lessonGridAdapter = new LessonAdapter(this, R.layout.item_grid_lesson, lessonList, LessonAdapter.TYPELAYOUT.GRIDVIEW, new LessonAdapter.ItemListener() 
		{
			@Override
			public void OnClickItem( Lesson lesson, int position) 
			{
				doActionLessonSelected(lesson);
			}

			@Override
			public void OnClickButtonLike( Lesson lesson, int position) 
			{
				setLessonFavourite(lesson);
			}
		});

		lessonListAdapter = new LessonAdapter(this, R.layout.item_list_lesson, lessonList, LessonAdapter.TYPELAYOUT.LISTVIEW, new LessonAdapter.ItemListener() {
			@Override
			public void OnClickItem( Lesson lesson, int position) 
			{
				doActionLessonSelected(lesson);
			}
			@Override
			public void OnClickButtonLike( Lesson lesson, int position)
			{
				setLessonFavourite(lesson);
			}
		});

		gridViewLesson.setAdapter(lessonGridAdapter);
		listViewLesson.setAdapter(lessonListAdapter);

		updateContentLayout();
	}
	
	private void doActionMenuSelected( int IDMenu )
	{
		String header = "Title";
		List<Lesson> LessonList = null;
		
		// Java matches cases by value, not by position, so default, though written before 101 to
		// 103, handles only ids with no case of their own, such as topic ids 1 to
		// menuNames.length. Example: id 3 gives header menuNames[2] and the lessons from
		// Lesson.getAll(3). Ids 100 and 103 return early without touching the lesson views.
		switch ( IDMenu )
		{
		
			case 100:
			{
				confirmQuitApp(this);
				return;
			}
		
			default:
			{
				header = menuNames[IDMenu - 1];
				LessonList = getLessonById ( IDMenu );
				break;
			}
			
			case 101:
			{
				header = "Favourite";
				LessonList = getAllFavourite();
				break;
			}
			
			case 102:
			{
				header = "History";
				LessonList = getAllHistory();
				break;
			}
			
    		case 103:
    		{
    			Intent intent = new Intent(this, SettingActivity.class);
        		openActivityWithAds(intent);
    			return;
    		}
			
		}
		updateToView (header, LessonList);
	
	}
	
	private void doActionLessonSelected( Lesson lesson )
	{
		// Counts how many times the lesson has been opened and stores the count before leaving the
		// screen.
		lesson.open = lesson.open + 1;
		lesson.update();
	
		// Add to History
		if ( !History.isExistInHistory( lesson.getId() ))
		{
			History history = new History();
			history.IdLesson = lesson.getId();
			history.save();
		}
		
		Intent intent = new Intent(this, LearningActivity.class);
		intent.putExtra(AppConstants.IDLESSON, lesson.getId());
		openActivityWithAds(intent);
	}
	
	private void setLessonFavourite( Lesson lesson )
	{
		// Any value other than 1, not just 0, becomes 1.
		if (lesson.fav == 1)  lesson.fav = 0;
		else lesson.fav = 1;
		
		// Both adapters share the lesson list, so both are refreshed before the change is saved.
		lessonGridAdapter.notifyDataSetChanged();
		lessonListAdapter.notifyDataSetChanged();
		
		lesson.update();
	}
	
	private List<Lesson> getLessonById( int Id )
	{
		return Lesson.getAll(Id);
	}
	
	private List<Lesson> getAllFavourite()
	{
		return Lesson.getAllFavourite();
	}
	
	private List<Lesson> getAllHistory()
	{
		return Lesson.getAllHistory();
	}

	private void initMenu()
	{
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		// Sets how much of the content stays visible beside the open menu, taken from a dimension
		// resource.
		menu.setBehindOffset((int) getResources().getDimension(R.dimen.menu_offset));
		menu.setFadeDegree(0.5f);

		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		menu.setMenu(R.layout.menu_slide);
		menu.setOnOpenListener(new MenuOnOpenListener());
		menu.setOnCloseListener(new MenuOnCloseListener());

		View v = menu.getRootView();

		RelativeLayout menu_header = (RelativeLayout) v.findViewById(R.id.menu_header);
		ImageView menu_icon = (ImageView) v.findViewById(R.id.menu_icon);
		TextView menu_name = (TextView) v.findViewById(R.id.menu_name);
		TextView menu_desc = (TextView) v.findViewById(R.id.menu_desc);

		menu_header.setOnClickListener(new OnClickListener());
		menu_icon.setOnClickListener(new OnClickListener());
		menu_name.setOnClickListener(new OnClickListener());

		// Init Menu Item
		ArrayList<Menu> listMenuItem = new ArrayList<Menu>();
		// Add Topics To Menu
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_topic_conver);
		menuNames = getResources().getStringArray(R.array.arr_menu_name);

		// Topic items get ids 1 to n, the menuNames index plus one, which doActionMenuSelected
		// reverses with IDMenu - 1.
		for ( int i =1; i <= menuNames.length; i++)
		{
			// This local menu shadows the SlidingMenu field only inside the loop; the item
			// listener below toggles the field.
			Menu menu = new Menu(i, menuNames[i - 1], bm);
			listMenuItem.add(menu);
		}
		
		// Separator
		
		listMenuItem.add (new Menu(-1, "-----", null ));				
		
		// Favourite
		Bitmap bmFav = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_topic_fav);
		// The fixed ids 100 to 103 used for these items are the special cases handled in
		// doActionMenuSelected.
		listMenuItem.add (new Menu(101, "Favourite", bmFav ));
				
		// History
		Bitmap bmHistory = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_topic_history);
		listMenuItem.add (new Menu(102, "History", bmHistory ));
		
		// Setting
		Bitmap bmSetting = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_topic_setting);
		listMenuItem.add (new Menu(103, "Setting", bmSetting ));
		
		listMenuItem.add (new Menu(-1, "-----", null ));
		// Exit App
		Bitmap bmExitApp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_exit);
		listMenuItem.add (new Menu(100, "Exit App", bmExitApp ));
		
		ListView lvMenu = (ListView) v.findViewById(R.id.menu_list);
		MenuAdapter menuAdapter = new MenuAdapter(MainActivity.this, R.layout.item_menu, listMenuItem, new MenuAdapter.MenuListener() 
		{
			@Override
			public void OnClickItem(Menu MenuItem, int position) 
			{
				// Acts on the tapped item, then closes the menu again.
				doActionMenuSelected(MenuItem.ID);
				menu.toggle();
			}
		});
		lvMenu.setAdapter(menuAdapter);
		menuAdapter.notifyDataSetChanged();
	}

	private class MenuOnOpenListener implements SlidingMenu.OnOpenListener 
	{
		@Override
		public void onOpen()
		{

		}
	}

	private class MenuOnCloseListener implements SlidingMenu.OnCloseListener 
	{
		@Override
		public void onClose() 
		{

		}
	}

	/**
	 * The two checks are exclusive because typeView holds one of the two layouts; the adapter of
	 * the view being shown is refreshed so it reflects the current data.
	 */
	private void updateContentLayout() 
	{
		if (typeView == LessonAdapter.TYPELAYOUT.GRIDVIEW) 
		{
			listViewLesson.setVisibility(View.GONE);
			gridViewLesson.setVisibility(View.VISIBLE);
			buttonSetting.setImageResource(R.mipmap.ic_list);
			lessonGridAdapter.notifyDataSetChanged();
		} 
		
		if (typeView == LessonAdapter.TYPELAYOUT.LISTVIEW) 
		{
			gridViewLesson.setVisibility(View.GONE);
			listViewLesson.setVisibility(View.VISIBLE);
			buttonSetting.setImageResource(R.mipmap.ic_grid);
			lessonListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onBackPressed() 	
	{
		// Back asks for confirmation to quit instead of simply closing the screen.
		confirmQuitApp(this);
	}
	
}
