package com.seltenor.jobhunter.activity;

/**
 * 资讯列表(NewsItemAdapter)打开的新闻详情: 与NewsDetailActivity相同(extra "id", /System/NewsDetail)
 */
public class NewsMessageDetailActivity extends NewsDetailActivity {
}
