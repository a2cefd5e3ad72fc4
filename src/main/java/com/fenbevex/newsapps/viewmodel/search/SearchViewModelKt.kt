package com.fenbevex.newsapps.viewmodel.search
