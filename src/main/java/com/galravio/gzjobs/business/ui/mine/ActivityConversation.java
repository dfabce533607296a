/*
 * Lists the chat conversations the chat client holds, one row per peer with the peer id, the last
 * message's text and an unread badge, and opens the single-chat screen for the tapped row. The
 * list is rebuilt from the client in onResume, so counts cleared while chatting show up on return.
 * A row's position indexes the adapter's list of map entries, whose key is passed on as the
 * "userId" extra.
 */
package com.galravio.gzjobs.business.ui.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.chatuidemo.ui.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息：当前聊天用户的会话（对方、最后一条消息、未读数），点击进入聊天
 */
public class ActivityConversation extends ActivityBase {

	private ListView mListView;
	/**
	 * Holds map entries of peer id to conversation; it is filled only in onResume.
	 */
	private final ConversationAdapter mAdapter = new ConversationAdapter();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mine_conversation);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mTitle.setText("消息");
	}

	@Override
	protected void findViewById() {
		mListView = (ListView) findViewById(R.id.list);
	}

	@Override
	protected void processLogic() {
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActivityConversation.this, ChatActivity.class);
				// The entry key is the peer's user id, which ChatActivity reads back as "userId".
				intent.putExtra("userId", mAdapter.getItem(position).getKey());
				startActivity(intent);
			}
		});
	}

	/** 回到此界面时重新读取会话（聊天后未读数已清零） */
	@Override
	protected void onResume() {
		super.onResume();
		// The entry set is copied into a new list so the adapter can index entries by position;
		// row order follows the map's iteration order.
		mAdapter.setData(new ArrayList<Map.Entry<String, EMConversation>>(
				EMClient.getInstance().chatManager().getAllConversations().entrySet()));
	}

	private class ConversationAdapter extends JobBaseAdapter<Map.Entry<String, EMConversation>> {

		ConversationAdapter() {
			super(ActivityConversation.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so each bind below resets the name, message and badge; skipping
			// one would leave a previous conversation's value.
			if (convertView == null) {
				convertView = LayoutInflater.from(ActivityConversation.this).inflate(R.layout.ease_conversation_item, parent, false);
			}
			EMConversation conversation = getItem(position).getValue();
			// A conversation with no messages shows an empty message line instead of reading index
			// -1.
			List<EMMessage> messages = conversation.getAllMessages();
			((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getKey());
			((TextView) convertView.findViewById(R.id.message)).setText(messages.isEmpty() ? "" : messages.get(messages.size() - 1).getText());
			TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
			unread.setText(String.valueOf(conversation.getUnreadMsgCount()));
			// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
			// when the count drops to zero.
			unread.setVisibility(conversation.getUnreadMsgCount() > 0 ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}
}
